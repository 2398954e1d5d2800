/*
 * Collects a flow into a FlowStateCollector only while the host's lifecycle is at least minState.
 * repeatOnLifecycle starts collection each time that state is reached and cancels it when the
 * lifecycle falls below it.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecycleStateCollector<in T>(

    private val lifecycleOwner: FragmentHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<T>,
    private val collector: FlowStateCollector<T>

) {

    suspend fun collect() {

        lifecycleOwner.repeatOnLifecycle(minState) {
            flow.collect(collector)
        }
    }
}
