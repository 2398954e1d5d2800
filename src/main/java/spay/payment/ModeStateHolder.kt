package spay.payment

import kotlinx.coroutines.flow.FlowCollector

/** The fraud-monitoring screen's state ([source]) and where its mode goes ([collector]). */
internal class ModeStateHolder(
    val source: FraudMonStateSource,
    val collector: FlowCollector<ScreenMode>,
)

/** The fraud-monitoring screen's current state. */
internal class FraudMonStateSource(var state: OutcomeState)

/** The payment is blocked by the fraud monitoring. */
internal object DenyBlockState : OutcomeState()

/** The payment is declined by the fraud monitoring. */
internal object DenyState : OutcomeState()

/** The fraud monitoring asks for a one-time password. */
internal object OtpReviewState : OutcomeState()

/** The fraud monitoring shows a hint before the payment. */
internal object ReviewHintState : OutcomeState()
