/*
 * View model for the fraud-monitoring deny screen. On creation it reads the FraudMonReview outcome
 * from storage and emits its form parameters as a FraudMonFormState. It maps screen events to
 * analytics metrics, and the back button also asks the reducer to open payment methods.
 */
package spay.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class FraudMonReviewViewModel(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: ClearUtil,
    sPaySdkReducer: WalletDependency,
    sPayStorage: SPayStorage
) : ClearableBaseViewModel(
    analyticsManager = metricFacade,
    sPayDataContract = sPayDataContract,
    clearSdkUtil = clearSdkUtil,
    sPaySdkReducer = sPaySdkReducer
) {

    private val reducer = sPaySdkReducer

    /**
     * Read once at construction. The cast throws unless the current outcome is FraudMonReview, so
     * this view model can only be built in that state.
     */
    private val fraudMonReviewState =
        (sPayStorage as SPayStorageImpl).state.value.outcome as OutcomeState.FraudMonReview
    /**
     * Stays null until the parameters load, and stays null for good when the check result or its
     * form parameters are absent.
     */
    val formState = MutableStateFlow<FraudMonFormState?>(null)

    init {
        viewModelScope.launch { loadFormParameters() }
    }

    /**
     * A missing header, decline text or button text becomes an empty string.
     */
    private suspend fun loadFormParameters() =
        fraudMonReviewState.response.fraudMonCheckResult()?.formParameters?.let { parameters ->
            formState.emit(
                value = FraudMonFormState(
                    title = parameters.header.orEmpty(),
                    description = parameters.textDecline.orEmpty(),
                    confirmButtonText = parameters.buttonDeclineText.orEmpty()
                )
            )
        }

    fun handleFraudMonEvent(fraudMonReviewEvent: FraudMonReviewEvent) {
        // The cast requires every event to be a FraudMonReviewAction, and actions not listed here
        // do nothing.
        when (fraudMonReviewEvent as FraudMonReviewAction) {
            BackToPaymentMethodsClicked -> {
                analyticsManager.trackMetric(
                    AnalyticMetric(
                        eventName = AnalyticEventName.TOUCH_TO_PAYMENT_METHODS_BUTTON, screenName = ScreenName.DENY_VIEW,
                        eventType = EventType2.TOUCH
                    )
                )
                (reducer as WalletDependencyImpl).reduce(OpenPaymentMethods)
            }

            DenyViewAppeared -> analyticsManager.trackMetric(
                AnalyticMetric(
                    eventName = AnalyticEventName.LC_DENY_VIEW_APPEARED, screenName = ScreenName.DENY_VIEW,
                    eventType = EventType2.LCStart
                )
            )

            DenyViewDisappeared -> analyticsManager.trackMetric(
                AnalyticMetric(
                    eventName = AnalyticEventName.LC_DENY_VIEW_DISAPPEARED,
                    screenName = ScreenName.DENY_VIEW, eventType = EventType2.LCEnd
                )
            )

            else -> Unit
        }
    }
}
