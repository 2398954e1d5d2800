/*
 * Defines the contract for the accept-terms screen. It covers the states the screen renders, the
 * actions fed into it, the one-off effects it emits, and an analytics hook that receives a state
 * together with an action.
 */
package ru.evtatia.sdk.auth.acceptTerms

import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.Failure

object AcceptTerms {

    sealed class State {
        data object Content : State()
        data object Progress : State()
    }

    sealed class Action {
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        data class EnrollmentSuccess(val process: EnrollmentProcess) : Action()
        data class Fail(val failure: Failure) : Action()
        /**
         * Carries the id of the process whose terms are being accepted.
         */
        data class Accept(val processId: String) : Action()
    }

    /**
     * One-shot outputs, kept apart from the rendered State.
     */
    sealed class Effect {
        data class ShowEnrollment(val process: EnrollmentProcess) : Effect()
        data class ShowError(val failure: Failure) : Effect()
    }

    fun interface AnalyticsLogger {
        operator fun invoke(state: State, action: Action)
    }
}
