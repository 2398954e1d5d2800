package spay.payment

import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

/** Where a step of the payment flow ended. */
abstract class OutcomeState {
    data class ErrorOutcome(val error: ErrorEntity) : OutcomeState()

    data class FraudMonReview(val response: PaymentTokenResponseBody) : OutcomeState()
}
