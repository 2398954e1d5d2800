/*
 * Login and authorization are non-null, while the order id and app package may be null.
 */
package spay.sdk.domain.model

data class MerchantData(
    val merchantLogin: String,
    val orderId: String?,
    val authorization: String,
    val appPackage: String?,
)
