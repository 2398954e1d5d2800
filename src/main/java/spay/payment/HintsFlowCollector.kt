package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for hint list.
 * - visibility = 4 when list is empty, 0 otherwise
 * - submits list to the adapter
 */
internal class HintsFlowCollector(
    private val hintsFragment: StoreHolder
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        val root = (hintsFragment.binding ?: throw NullBindingError).hintHelperView
        val visibility = if (value.isEmpty()) 4 else 0
        root.visibility = visibility
        @Suppress("UNCHECKED_CAST")
        hintsFragment.hintsAdapter.submitList(value as List<HintItem?>)
    }
}
