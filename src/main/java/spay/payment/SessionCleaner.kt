package spay.payment

/** Ends the user's SDK session: the payment data, the flow's state and the token. */
internal class SessionCleaner(
    private val analyticsManager: AnalyticsManager,
    private val sdkDependency: SdkDependency,
    private val clearUtil: ClearUtil,
    private val walletDependency: WalletDependency,
    private val sPayStorage: SPayStorage,
    private val tokenStorage: TokenStorage,
) {
    fun clean() {
        clearUtil.clear()
        tokenStorage.clear()
    }
}
