/*
 * Collects a flow only while the activity's lifecycle is at least the given state, and hands each
 * collection run to SecondaryActivityCollector with no collector.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity

class LifecycleFlowCollector3(
    private val activity: RedirectActivity,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val secondaryActivity: RedirectActivity,
) {
    suspend fun collect() {
        // repeatOnLifecycle starts the block each time the state is reached, cancels it when the
        // lifecycle drops below that state, and suspends until the lifecycle is destroyed.
        activity.repeatOnLifecycle(state) {
            SecondaryActivityCollector(flow, collector = null, secondaryActivity).invoke()
        }
    }
}
