package spay.payment

/** Presents a payment from the server's repository, the session's data, the flow's state and the features. */
internal class PaymentPresenter(
    val repository: SPayRepository,
    val sPayDataContract: SPayDataContract,
    val sPayStorage: SPayStorage,
    val walletDependency: WalletDependency,
    val configHolder: ConfigHolder,
    val fraudMonResultHandler: FraudMonResultHandler,
)
