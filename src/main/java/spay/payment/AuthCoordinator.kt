package spay.payment

/** Leads the user's sign-in to the SDK: its metrics, the SDK's and wallet's dependencies, the flow's state and the auth handler. */
internal class AuthCoordinator(
    val analyticsManager: AnalyticsManager,
    val sdkDependency: SdkDependency,
    val walletDependency: WalletDependency,
    val sPayStorage: SPayStorage,
    val authHandler: AuthHandler,
)
