package spay.payment

/** An event of the fraud-monitoring decline screen. */
internal interface FraudMonReviewEvent

internal sealed class FraudMonReviewAction : FraudMonReviewEvent

internal object BackToPaymentMethodsClicked : FraudMonReviewAction()

internal object DenyViewAppeared : FraudMonReviewAction()

internal object DenyViewDisappeared : FraudMonReviewAction()
