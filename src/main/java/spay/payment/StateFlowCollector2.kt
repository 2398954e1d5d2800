package spay.payment

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

/** Keeps the non-empty hints of each list in [sdkState]. */
internal class StateFlowCollector2(
    private val sdkState: SdkState,
    private val sdkScope: SdkScope,
    private val context: Context,
) : FlowCollector<List<String?>> {
    override suspend fun emit(value: List<String?>) {
        sdkState.hints = value.filterNotNull().filter { it.isNotBlank() }
    }
}
