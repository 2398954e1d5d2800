/*
 * Collects the flow through CollectFlowLambda whenever the lifecycle is at least minState and
 * cancels collection when it drops below. invoke suspends until the lifecycle is destroyed.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class RepeatOnLifecycleLambda(
    private val lifecycle: SdkLifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val collectorOwner: SdkLifecycleOwner
) {
    suspend operator fun invoke() {
        lifecycle.repeatOnLifecycle(
            minState,
            CollectFlowLambda(flow, null, collectorOwner)
        )
    }
}
