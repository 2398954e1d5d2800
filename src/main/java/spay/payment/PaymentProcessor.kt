package spay.payment

/** Carries a payment through its session, flow, card check and result, with the user's token and merchant options. */
internal class PaymentProcessor(
    val paymentSession: PaymentSession,
    val paymentFlow: PaymentFlow,
    val cardValidator: CardValidator,
    val processingResult: ProcessingResult,
    val sdkDependency: SdkDependency,
    val sPayStorage: SPayStorage,
    val tokenStorage: TokenStorage,
    val merchantOptions: MerchantOptionsRepository,
)
