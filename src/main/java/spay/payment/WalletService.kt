package spay.payment

/** The wallet's side of the SDK: its metrics, dependencies and the flow's state. */
internal class WalletService(
    val analyticsManager: AnalyticsManager,
    val sdkDependency: SdkDependency,
    val walletDependency: WalletDependency,
    val sPayStorage: SPayStorage,
)
