package spay.payment

internal object MerchantDataMissing : IllegalStateException("Merchant data is not set")
