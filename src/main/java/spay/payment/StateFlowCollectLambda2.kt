/*
 * Collects a StateFlow of nullable strings with a StateFlowCollector2. A StateFlow never
 * completes, so invoke suspends until cancelled.
 */
package spay.payment

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

class StateFlowCollectLambda2(
    private val flow: StateFlow<List<String?>>,
    private val sdkState: SdkState,
    private val sdkScope: SdkScope,
    private val context: Context
) {
    suspend operator fun invoke() {
        flow.collect(
            StateFlowCollector2(sdkState, sdkScope, context)
        )
    }
}
