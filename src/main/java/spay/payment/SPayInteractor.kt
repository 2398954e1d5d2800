package spay.payment

/** The payment's calls to the server's [repository], with the flow's state and the SDK's dependencies. */
internal class SPayInteractor(
    val repository: PaymentRepository,
    val storage: SPayStorage,
    val walletDependency: WalletDependency,
    val sdkDependency: SdkDependency,
)
