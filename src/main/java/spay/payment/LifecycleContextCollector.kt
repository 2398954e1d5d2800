/*
 * Whenever the fragment's lifecycle is at least the given state, runs a FlowBlockWithContext over
 * the flow. repeatOnLifecycle cancels the block below that state, and collect returns only once
 * the lifecycle is destroyed.
 */
package spay.payment

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecycleContextCollector(
    private val owner: SuccessPaymentFragment,
    private val state: Lifecycle.State,
    private val flow: Flow<*>,
    private val collector: SuccessBinding,
    private val context: Context
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(state, FlowBlockWithContext(flow, collector, context))
    }
}
