package spay.payment

/** The merchant's options for the payment screens. */
internal interface MerchantOptionsRepository
