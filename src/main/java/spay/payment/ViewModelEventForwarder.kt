/*
 * Wraps each UiEvent in HelperBannerClickedEvent and hands it to the view model fetched on every
 * call.
 */
package spay.payment

internal class ViewModelEventForwarder(
    private val viewModelProvider: StoreHolder,
) : (UiEvent) -> Unit {

    override operator fun invoke(event: UiEvent) {
        val viewModel = viewModelProvider.get()
        viewModel.handleEvent(
            HelperBannerClickedEvent(event),
        )
    }
}
