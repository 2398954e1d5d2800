package spay.payment

/** What the merchant allows for the payment. */
abstract class MerchantStateBase
