/*
 * Returns the response's paymentPlanBnplResponseBody, or null without a response.
 */
package spay.payment

import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class PaymentPlanBnplExtractor(private val response: OrderScreenDataResponse?) {
    fun extract() = response?.paymentPlanBnplResponseBody
}
