/*
 * A payment token reply that may carry a token, an invoice id and a fraud check result, each null
 * when absent.
 */
package spay.sdk.domain.model.response.paymentToken.successResponse

import kotlinx.serialization.Serializable
import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

@Serializable
data class PaymentTokenResponseBody(
    val paymentToken: String? = null,
    val initiateBankInvoiceId: String? = null,
    val fraudMonCheck: FraudMonCheckResult? = null,
) {
    fun fraudMonCheckResult(): FraudMonCheckResult? = fraudMonCheck
}
