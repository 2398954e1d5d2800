package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class LifecycleFlowCollectorJob(
    private val lifecycleOwner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val host: LifecycleHost
) {
    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(minState, CollectFlowBlock(flow, null, host))
    }
}
