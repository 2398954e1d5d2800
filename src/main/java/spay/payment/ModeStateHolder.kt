package spay.payment

import androidx.core.os.bundleOf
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

/** Shows the fraud-monitoring screen of each mode on [host]; the code screen is for the card being paid. */
internal class FraudScreenCollector(private val host: ScreenHost) : FlowCollector<ScreenMode> {
    override suspend fun emit(value: ScreenMode) {
        host.showScreen(
            when (value) {
                ScreenMode.DENY_BLOCK_MODE -> FraudDenyBlockFragment()
                ScreenMode.DENY_MODE -> FraudDenyFragment()
                ScreenMode.OTP_REVIEW_MODE -> OtpFragment().apply {
                    arguments = bundleOf("paymentId" to SdkGlobals.holder!!.storage.state.value.selectedCard?.paymentId)
                }
                else -> return
            }
        )
    }
}
