/*
 * Suspending block that collects the flow and hands every emitted value to a StateCollector built
 * around the ScreenHost listener.
 */
package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CollectStatesLambda(
    private val flow: Flow<*>,
    private val listener: ScreenHost,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            StateCollector(listener)
        )
    }
}
