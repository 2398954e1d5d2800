/*
 * State, action and effect types for the SMS confirmation reducer; there is no switch to another
 * way, so only Confirmed leaves the screen.
 */
package ru.evtatia.sdk.two_fa.smsConfirm

import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.exception.Failure

/** Confirmation by a code sent in an SMS: the code is sent when the screen opens and checked once complete. */
object SmsConfirm {

    /**
     * Every state keeps processId, so Resend can return to Init from anywhere; Content, Confirm
     * and Error also hold the started session with its code length and attempts.
     */
    sealed class State {
        data class Init(val processId: String) : State()
        data class InitialError(val processId: String, val failure: Failure) : State()
        data class Content(
            val processId: String,
            val session: Session,
            val confirmCode: String = "",
            val isEnabledProgressIndicator: Boolean = false,
        ) : State()
        /**
         * The progress flag defaults to true here, since the code is being checked; Content and
         * Error default it to false.
         */
        data class Confirm(
            val processId: String,
            val session: Session,
            val confirmCode: String,
            val isEnabledProgressIndicator: Boolean = true,
        ) : State()
        data class Error(
            val processId: String,
            val session: Session,
            val confirmCode: String,
            val failure: Failure,
            val isEnabledProgressIndicator: Boolean = false,
        ) : State()
    }

    sealed class Action {
        data class CodeChanged(val code: String) : Action()
        data class ConfirmCode(val code: String) : Action()
        data object CodeIncomplete : Action()
        data object Resend : Action()
        data class SessionStarted(val session: Session) : Action()
        data class StartSessionFailed(val failure: Failure) : Action()
        data object ConfirmSuccess : Action()
        data class ConfirmFailed(val failure: Failure, val attemptsLeft: Int) : Action()
    }

    sealed class Effect {
        data object Confirmed : Effect()
    }
}
