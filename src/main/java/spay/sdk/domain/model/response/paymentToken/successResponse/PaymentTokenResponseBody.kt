package spay.sdk.domain.model.response.paymentToken.successResponse

import kotlinx.serialization.Serializable

@Serializable
data class PaymentTokenResponseBody(
    val paymentToken: String? = null,
    val initiateBankInvoiceId: String? = null,
)
