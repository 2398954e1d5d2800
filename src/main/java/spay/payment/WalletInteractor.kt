package spay.payment

/** The wallet's calls to the server's [repository]. */
internal class WalletInteractor(
    val repository: PaymentRepository,
    val walletDependency: WalletDependency,
)
