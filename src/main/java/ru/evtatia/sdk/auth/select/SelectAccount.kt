/*
 * Contract of account selection inside an enrollment or password-recovery process: a single
 * Content state, the actions for choosing, creating or failing, and the effects that move to the
 * next step, report a failure or warn that the process has expired.
 */
package ru.evtatia.sdk.auth.select

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess

/** The choice among the accounts a process offers (enrollment, password recovery). */
object SelectAccount {

    sealed class State {
        data object Content : State()
    }

    sealed class Action {
        /**
         * expireAt may be null; the business logic treats only a non-null value in the past as
         * expired.
         */
        data class SelectAccount(
            val uid: String,
            val processType: ProcessType,
            val processId: String,
            val expireAt: OffsetDateTime?
        ) : Action()
        data class CreateNewAccount(
            val processId: String,
            val processTitle: String?,
            val newAccount: Boolean,
            val processType: ProcessType
        ) : Action()
        data class EnrollmentSuccess(val enrollmentProcess: EnrollmentProcess) : Action()
        data class PasswordRecoverySelectAccountSuccess(val passwordRecoveryProcess: PasswordRecoveryProcess) : Action()
        data class Fail(val failure: Failure) : Action()
        /**
         * Apart from the optional analytics logger, which sees every action, the reducer ignores
         * this one.
         */
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        data object RestartProcess : Action()
    }

    sealed class Effect {
        data class ShowEnrollmentStep(val enrollmentProcess: EnrollmentProcess) : Effect()
        data class ShowPasswordRecoveryStep(val passwordRecoveryProcess: PasswordRecoveryProcess) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
    }
}
