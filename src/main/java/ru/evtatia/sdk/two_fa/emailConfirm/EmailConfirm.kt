/*
 * Declares the states, actions and effect that the e-mail business logic passes around. Every
 * state carries processId, so a resend can restart from Init. Content holds the typed code and
 * session, Confirm freezes them while the server checks, and Error keeps them along with the
 * failure.
 */
package ru.evtatia.sdk.two_fa.emailConfirm

import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.exception.Failure

/** Confirmation by a code sent by e-mail: the code is sent when the screen opens and checked on the button. */
object EmailConfirm {

    sealed class State {
        data class Init(val processId: String) : State()
        data class InitialError(val processId: String, val failure: Failure) : State()
        /**
         * The defaults give an empty code, a disabled button and no progress when a session has
         * just started.
         */
        data class Content(
            val processId: String,
            val session: Session,
            val confirmCode: String = "",
            val isConfirmEnabled: Boolean = false,
            val isEnabledProgressIndicator: Boolean = false,
        ) : State()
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
        data class CodeChanged(val confirmCode: String) : Action()
        data class CodeValidated(val isValid: Boolean) : Action()
        data object Confirm : Action()
        data object Resend : Action()
        data class SessionStarted(val session: Session) : Action()
        data class StartSessionFailed(val failure: Failure) : Action()
        data object ConfirmSuccess : Action()
        /**
         * attemptsLeft is the count after this failure; the business logic copies it into the
         * session.
         */
        data class ConfirmFailed(val failure: Failure, val attemptsLeft: Int) : Action()
    }

    sealed class Effect {
        data object Confirmed : Effect()
    }
}
