package spay.payment

/** The payment server's repository as the interactors and the payment flow take it. */
internal interface PaymentRepository : SPayRepository
