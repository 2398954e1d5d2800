/*
 * Bundles an authorization string and a payment order request body into one immutable parameter
 * value.
 */
package spay.payment

import spay.sdk.domain.model.request.PaymentOrderRequestBody

data class GetPaymentOrderUseCaseRequestParams(
    val authorization: String,
    val paymentOrderRequestBody: PaymentOrderRequestBody
)
