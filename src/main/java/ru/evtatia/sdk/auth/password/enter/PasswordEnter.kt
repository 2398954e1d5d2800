/*
 * Declares the contract of the password-entry step of an enrollment: a single Content state, the
 * actions from the screen and from the password check, and the effects the screen reacts to.
 */
package ru.evtatia.sdk.auth.password.enter

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure

/** The password of the account an enrollment goes on with. */
object PasswordEnter {

    sealed class State {
        /**
         * error is set only for an invalid-password FeatureFailure kept on screen; any edit of the
         * password clears it.
         */
        data class Content(
            val password: String = "",
            val error: FeatureFailure? = null,
            val progress: Boolean = false,
        ) : State()
    }

    sealed class Action {
        data class PasswordChanged(val password: String) : Action()
        /**
         * The password travels in the action and is stored only when the check starts. expireAt is
         * the deadline compared with now and cannot be null.
         */
        data class CheckExpiration(
            val password: String,
            val processType: ProcessType,
            val processId: String,
            val expireAt: OffsetDateTime,
        ) : Action()
        data object PasswordRecovery : Action()
        data object RestartProcess : Action()
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        data class PasswordCheckSuccess(val process: EnrollmentProcess) : Action()
        data class PasswordCheckFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data object SendEmail : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data class ShowNextStep(val process: EnrollmentProcess) : Effect()
        data object RestartProcess : Effect()
    }
}
