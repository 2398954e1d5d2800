/*
 * Turns the BNPL feature flag off, then runs the owner's handling of the callback on the given
 * dispatcher.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class LoadOnDispatcherTask(private val owner: ActionHandler, private val callback: SdkCallback, private val dispatcher: CoroutineDispatcher) {
    suspend fun run() {
        val hub = owner.featuresHandler
        // This runs before the dispatcher switch, so the flag is already false when handling
        // starts; if no BNPL entry exists, nothing happens.
        hub.featureFlagsMap[FeatureFlag.BNPL]?.onChanged(FeatureValue(false))
        withContext(dispatcher + SupervisorJob()) {
            owner.handle(callback, dispatcher)
        }
    }
}
