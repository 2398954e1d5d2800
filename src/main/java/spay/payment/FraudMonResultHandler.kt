package spay.payment

/** Handles the result of the server's anti-fraud review of a payment: its action code gives the fraud screen's state. */
internal class FraudMonResultHandler {
    fun state(review: OutcomeState.FraudMonReview): OutcomeState = when (review.response.fraudMonCheckResult()?.actionCode) {
        "DENY_BLOCK" -> DenyBlockState
        "DENY" -> DenyState
        "OTP_REVIEW" -> OtpReviewState
        else -> review
    }
}
