/*
 * Applies each emitted hint set: the container turns INVISIBLE, keeping its space, when the set is
 * empty, and the adapter receives the hints as a list.
 */
package spay.payment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class HintsVisibilityCollector(
    private val viewModel: LifecycleOwnerWrapper,
    private val hintsHolder: HintsScreenBinding,
) : FlowCollector<Set<UiHint>> {

    override suspend fun emit(hints: Set<UiHint>) {
        val hintsContainer = hintsHolder.hintsContainer
        hintsContainer.visibility = if (hints.isEmpty()) View.INVISIBLE else View.VISIBLE
        viewModel.hintsAdapter.submitList(hints.toMutableList())
    }
}
