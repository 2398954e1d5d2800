/*
 * Resolves an auth strategy for cards via host.emissionsAuth, with the host activity cast to
 * RedirectActivity, then hands the result to PaymentViewModel.
 */
package spay.payment

import spay.sdk.RedirectActivity

internal class EmissionsAuthLauncher(
    private val host: ScreenHost,
    private val cards: List<Any>
) {
    suspend fun launch() {
        val auth = host.emissionsAuth
        val redirect = host.requireActivity() as RedirectActivity
        val result = auth.resolveAuthStrategy(cards, redirect)
        (host.viewModel() as PaymentViewModel).handleAuthResult(result)
    }
}
