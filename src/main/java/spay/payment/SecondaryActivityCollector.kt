package spay.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.RedirectActivity

/** Collects [flow] into [collector]; without one, [activity] shows the outcomes it gives. */
internal class SecondaryActivityCollector(
    private val flow: Flow<Any?>,
    private val collector: FlowCollector<Any?>?,
    private val activity: RedirectActivity,
) {
    suspend operator fun invoke() = flow.collect {
        if (collector != null) collector.emit(it) else if (it is OutcomeState) activity.show(it)
    }
}
