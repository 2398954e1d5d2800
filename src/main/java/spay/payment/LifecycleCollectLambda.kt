/*
 * Collects a flow into the host only while its lifecycle is at least minState.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleCollectLambda(
    private val lifecycleOwner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val collector: LifecycleHost
) {
    suspend operator fun invoke() {
        // Collection is cancelled when the lifecycle falls below minState and restarts from the
        // beginning when it rises again; invoke suspends until the lifecycle is destroyed.
        lifecycleOwner.repeatOnLifecycle(minState) {
            flow.collect(collector)
        }
    }
}
