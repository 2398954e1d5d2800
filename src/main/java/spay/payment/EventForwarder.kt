/*
 * Wraps clicked banner data in HelperBannerClickedEvent and passes it to the session's view model.
 */
package spay.payment

internal class EventForwarder(private val sessionHolder: StoreHolder) : Function1<BannerData, Unit> {
    override fun invoke(p1: BannerData) {
        sessionHolder.viewModel.handleEvent(HelperBannerClickedEvent(p1))
    }
}
