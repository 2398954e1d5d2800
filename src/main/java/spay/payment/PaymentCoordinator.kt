package spay.payment

/** Leads a payment: sign-in, the interactor's calls, the server's cookies and the SDK config. */
internal class PaymentCoordinator(
    val analyticsManager: AnalyticsManager,
    val sdkDependency: SdkDependency,
    val walletDependency: WalletDependency,
    val sPayStorage: SPayStorage,
    val authHandler: AuthHandler,
    val interactor: SPayInteractor,
    val cookieSyncState: CookieSyncState,
    val sdkConfigRepository: SdkConfigRepository,
)
