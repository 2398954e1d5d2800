/*
 * Click listener that forwards ButtonClickEvent to the holder's view model, cast to
 * HelpersViewModel.
 */
package spay.payment

import android.view.View

internal class ButtonClickHandler(
    private val android: StoreHolder,
) : Function1<View, Unit?> {

    override fun invoke(view: View) {
        (android.viewModel() as HelpersViewModel).handleEvent(ButtonClickEvent)
    }
}
