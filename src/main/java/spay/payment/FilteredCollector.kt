package spay.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Passes on only the states that end in an error. */
internal class FilteredCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if ((value as? OrderScreenState)?.outcome is OutcomeState.ErrorOutcome) downstream.emit(value)
    }
}

/** The error states of [flow]. */
internal fun FilteredFlowWrapper(flow: Flow<*>): Flow<*> = FilteredFlowWrapper(flow as StateFlow<*>)
