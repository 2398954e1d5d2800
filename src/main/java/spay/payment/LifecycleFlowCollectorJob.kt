/*
 * Suspend function object that collects a flow through repeatOnLifecycle, so collection starts
 * whenever the owner reaches minState and is cancelled when it drops below. The scope passed to
 * invoke is ignored.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LifecycleFlowCollectorJob(
    private val lifecycleOwner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val host: LifecycleHost,
    private val collector: FlowCollector<Any?>? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Takes collector before host and reorders them for the primary constructor.
     */
    constructor(owner: LifecycleHost, minState: Lifecycle.State, flow: Flow<Any?>, collector: FlowCollector<Any?>?, host: LifecycleHost) :
        this(owner, minState, flow, host, collector)

    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(minState, CollectFlowBlock(flow, collector, host))
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
