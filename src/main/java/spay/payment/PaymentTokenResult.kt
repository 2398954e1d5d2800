package spay.payment

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The payment token request ended with [status]. */
internal data class PaymentTokenResult(val status: Any) : OutcomeState()

/** The payment failed but may be paid in parts with [bnplData]. */
internal data class ErrorWithBnplEnabled(val bnplData: PaymentPlanBnplResponseBody?)

internal class UnexpectedOutcomeException(state: String) : IllegalStateException("Unexpected outcome: $state")

/** Reports on the pay screen whether the failed payment's plan offers to pay in parts. */
internal fun BnplErrorReducer.processEffectList() = analyticsManager.send(
    AnalyticMetric(
        if (bnplError?.isBnplEnabled == true) PaymentEventName.LC_PAY_BNPL_AVAILABLE
        else PaymentEventName.LC_PAY_BNPL_UNAVAILABLE,
        ScreenName.PAY_VIEW,
        EventType.LC
    )
)
