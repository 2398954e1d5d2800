package spay.payment

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The payment token request ended with [status]. */
internal data class PaymentTokenResult(val status: Any) : OutcomeState()

/** The payment failed but may be paid in parts with [bnplData]. */
internal data class ErrorWithBnplEnabled(val bnplData: PaymentPlanBnplResponseBody?)

internal class UnexpectedOutcomeException(state: String) : IllegalStateException("Unexpected outcome: $state")
