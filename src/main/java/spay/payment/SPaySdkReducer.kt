package spay.payment

import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.paymentToken.successResponse.PaymentTokenResponseBody

/** The payment flow's business logic: each action moves the storage's state. */
internal class SPaySdkReducer(private val sPayStorage: SPayStorage) : WalletDependency, EventChannel {
    fun dispatch(action: SdkAction) {
        val store = sPayStorage as PaymentStateStore
        when (action) {
            is OpenCardList -> store.updateStatus(SelectCardOutcome(action.screenMode, sPayStorage.state.value.selectedCard))
            is CardSelected -> store.updateStatus(ProcessingState)
            is PayStarted -> store.updateStatus(PaymentState)
            is PayResult -> {
                store.updateStatus(ProcessingState)
                store.updateStatus(
                    when (val result = action.result) {
                        is ContentResponse.Success -> PaymentSuccessState
                        is ContentResponse.Failure -> OutcomeState.ErrorOutcome(result.error)
                    }
                )
            }
            is HandleBindingOtpError -> store.updateStatus(OutcomeState.ErrorOutcome(action.errorResponse))
            is OrderLoadFailed -> store.updateStatus(OutcomeState.ErrorOutcome(action.error))
            is PaymentTokenReceived -> store.updateStatus(
                if (action.response.fraudMonCheckResult() != null) OutcomeState.FraudMonReview(action.response)
                else PaymentTokenResult(action.response)
            )
            is SdkFailure -> store.updateStatus(OutcomeState.ErrorOutcome(action.reason.error))
            OpenPaymentMethods, PayOtherAction, ResetStateAction, OutcomeClear, BackToOrderAction, LogoutAction -> store.updateStatus(ProcessingState)
            is CloseAction, CancelClickedAction -> store.updateStatus(SdkClosedState)
            is OpenHelpersAction -> store.updateStatus(HelpersState(action.snapshot.listProvider))
            OpenFcAction -> store.updateStatus(BnplPartsState)
        }
    }

    override fun send(action: SdkAction) = dispatch(action)

    fun reduce(action: SdkAction) = dispatch(action)
}

internal typealias WalletDependencyImpl = SPaySdkReducer

/** Open the card list in [screenMode]. */
internal data class OpenCardList(val screenMode: OrderScreenMode) : SdkAction()

/** The user picked a card in the list. */
internal object CardSelected : SdkAction()

/** A payment was sent to the server. */
internal object PayStarted : SdkAction()

/** The server answered the payment. */
internal data class PayResult(val result: ContentResponse<Unit>) : SdkAction()

/** Back from a decline to the payment methods. */
internal object OpenPaymentMethods : SdkAction()

internal object ResetStateAction : SdkAction()

internal object OutcomeClear : SdkAction()

/** The server gave the payment token (and maybe its fraud review). */
internal data class PaymentTokenReceived(val response: PaymentTokenResponseBody) : SdkAction()
