/*
 * Forwards each payload as a DispatchedEvent to the helpers view model.
 */
package spay.payment

internal class ActionDispatcher(private val presenter: StoreHolder) : (DispatchPayload) -> Unit {
    override fun invoke(it: DispatchPayload) {
        presenter.viewModel<HelpersViewModel>().handleEvent(DispatchedEvent)
    }
}
