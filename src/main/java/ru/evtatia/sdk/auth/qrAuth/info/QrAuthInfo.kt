/*
 * States, actions and one-shot effects of the QR sign-in confirmation screen.
 */
package ru.evtatia.sdk.auth.qrAuth.info

import ru.evtatia.sdk.auth.api.model.Failure

/** Sign-in by a QR code shown on another device: its info, then accept or close. */
object QrAuthInfo {

    /**
     * Every state keeps processId, so the business logic can carry it into the next state and a
     * retry or accept from any of them can name the process again.
     */
    sealed class State {
        /**
         * info is set when Loading comes from Accept, so the loaded text stays known while that
         * request runs.
         */
        data class Loading(val processId: String, val info: String? = null) : State()
        data class Content(val processId: String, val info: String) : State()
        data class ErrorInfo(val processId: String, val failure: Failure) : State()
        data class ErrorAccept(val processId: String, val info: String, val failure: Failure) : State()
    }

    sealed class Action {
        data class LoadInfo(val processId: String) : Action()
        data class LoadInfoSuccess(val info: String) : Action()
        data class LoadInfoFailure(val failure: Failure) : Action()
        data class Accept(val processId: String) : Action()
        data object AcceptSuccess : Action()
        data class AcceptFailure(val failure: Failure) : Action()
        data object Close : Action()
    }

    sealed class Effect {
        data object CloseScreen : Effect()
        data object ShowSuccessScreen : Effect()
        data class ShowFailureScreen(val failure: Failure) : Effect()
    }
}
