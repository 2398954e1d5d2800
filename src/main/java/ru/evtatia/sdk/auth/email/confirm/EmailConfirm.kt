/*
 * Declares the states, actions and effects of the e-mail code confirmation screen, which
 * EmailConfirmBusinessLogic reduces. Typing moves the state between Invalid and Valid by code
 * length, and a confirm request runs in Progress. The confirm reply comes back as ConfirmSuccess
 * or ConfirmFailure, and resend replies arrive as RetrySuccess or RetryFailure. Effects are
 * one-shot instructions to the screen, such as navigation or dialogs.
 */
package ru.evtatia.sdk.auth.email.confirm

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** The code sent to the e-mail address of an auth process. */
object EmailConfirm {

    sealed class State {
        /** A code shorter than its length: it can't be confirmed yet. */
        data class Invalid(val code: String = "", val offersIsChecked: Boolean = true, val error: ProcessError? = null) : State()
        /**
         * A code of full length that may be confirmed; error holds the reason the last
         * confirmation of this code was refused.
         */
        data class Valid(val code: String, val offersIsChecked: Boolean, val error: ProcessError? = null) : State()
        /**
         * A confirmation request is running for code; there is no error field, since the reply
         * decides the next state.
         */
        data class Progress(val code: String, val offersIsChecked: Boolean) : State()
    }

    sealed class Action {
        /**
         * limit is the full code length; only a code of exactly that length becomes Valid.
         */
        data class CodeChanged(val code: String, val limit: Int) : Action()
        data class OffersChecked(val isChecked: Boolean) : Action()
        /**
         * Also the confirm trigger: if the process has not expired and the state is Valid, it
         * starts the confirmation.
         */
        data class CheckExpiration(val processType: ProcessType, val processId: String, val expireAt: OffsetDateTime) : Action()
        /**
         * Requests a new code and clears the one entered so far.
         */
        data class Retry(val processType: ProcessType, val processId: String) : Action()
        data object ShowHelp : Action()
        data class Forgot(val processType: ProcessType, val processId: String) : Action()
        data object ToEmailEntered : Action()
        data object RestartProcess : Action()
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        data class ConfirmSuccess(val process: RegistrationProcess) : Action()
        data class ConfirmFailure(val failure: Failure) : Action()
        data class RetrySuccess(val process: RegistrationProcess) : Action()
        data class RetryFailure(val failure: Failure) : Action()
    }

    /**
     * One-shot instructions for the screen, raised alongside a state and not stored in it.
     */
    sealed class Effect {
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data class ShowNextStep(val process: RegistrationProcess) : Effect()
        data class CodeResent(val process: RegistrationProcess) : Effect()
        data object ShowHelp : Effect()
        data class ShowForgot(val processType: ProcessType, val processId: String) : Effect()
        data object ToEmailEntered : Effect()
        data object RestartProcess : Effect()
    }
}
