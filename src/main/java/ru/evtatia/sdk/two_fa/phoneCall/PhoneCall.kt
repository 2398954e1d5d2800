/*
 * State, action and effect types for the phone-call confirmation reducer.
 */
package ru.evtatia.sdk.two_fa.phoneCall

import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.exception.Failure

/**
 * Confirmation by a phone call whose number ends with the code; [State.Content.nextSessionType] is the way
 * the user may switch to instead.
 */
object PhoneCall {

    /**
     * Every state keeps processId and nextSessionType, so each transition can rebuild any other
     * state without outside data; only Content, Confirm and Error hold a started session.
     */
    sealed class State {
        data class Init(val processId: String, val nextSessionType: SessionType?) : State()
        data class InitialError(val processId: String, val nextSessionType: SessionType?, val failure: Failure) : State()
        data class Content(
            val processId: String,
            val session: Session,
            val nextSessionType: SessionType?,
            val confirmCode: String = "",
            val isEnabledProgressIndicator: Boolean = false,
        ) : State()
        /**
         * The progress flag defaults to true here, since the code is being checked in this state;
         * Content and Error default it to false.
         */
        data class Confirm(
            val processId: String,
            val session: Session,
            val nextSessionType: SessionType?,
            val confirmCode: String,
            val isEnabledProgressIndicator: Boolean = true,
        ) : State()
        /**
         * Keeps the refused code and the failure beside the session, whose attemptsLeft the
         * reducer sets from ConfirmFailed.
         */
        data class Error(
            val processId: String,
            val session: Session,
            val nextSessionType: SessionType?,
            val confirmCode: String,
            val failure: Failure,
            val isEnabledProgressIndicator: Boolean = false,
        ) : State()
    }

    sealed class Action {
        data class CodeChanged(val code: String) : Action()
        data class ConfirmCode(val code: String) : Action()
        /**
         * Answer to a code whose length differs from the session's code length; the reducer only
         * shows the state again.
         */
        data object CodeIncomplete : Action()
        data object Resend : Action()
        data object GoToNextSession : Action()
        data class NextSessionSelected(val sessionType: SessionType) : Action()
        data class SessionStarted(val session: Session) : Action()
        data class StartSessionFailed(val failure: Failure) : Action()
        data object ConfirmSuccess : Action()
        data class ConfirmFailed(val failure: Failure, val attemptsLeft: Int) : Action()
    }

    sealed class Effect {
        data object Confirmed : Effect()
        data class ShowNextSession(val sessionType: SessionType) : Effect()
    }
}
