package spay.payment

/** The merchant the SDK was started for, as its authorization needs it. */
data class MerchantInfo(
    val merchantId: String?,
    val merchantLogin: String,
)
