/*
 * Suspending block that collects the flow and hands every emitted value to an EventCollector built
 * around the handler.
 */
package spay.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class CollectEventsLambda(
    private val flow: Flow<*>,
    private val handler: EventHandler,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(
            EventCollector(handler)
        )
    }
}
