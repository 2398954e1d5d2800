/*
 * Declares the contract of the password-creation screen: one Content state that the logic copies
 * on every edit, the actions that come from the screen or back from the password request, and the
 * one-shot effects the screen reacts to. PasswordCreateBusinessLogic reduces each Action against
 * the State. PasswordCreateInteractor turns the request result into PasswordSetSuccess or
 * PasswordSetFailure.
 */
package ru.evtatia.sdk.auth.password.create

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** The new password of an auth process, typed twice. */
object PasswordCreate {

    /**
     * There is a single state, so every screen mode is a flag on Content.
     */
    sealed class State {
        /**
         * progress is true only while the password request runs. passwordsDiffer is set by a
         * submit with unequal passwords and cleared by any password edit.
         */
        data class Content(
            val firstPassword: String = "",
            val secondPassword: String = "",
            val isPasswordVisible: Boolean = false,
            val offersChecked: Boolean = false,
            val passwordsDiffer: Boolean = false,
            val progress: Boolean = false,
        ) : State()
    }

    sealed class Action {
        data class FirstPasswordChanged(val password: String) : Action()
        data class SecondPasswordChanged(val password: String) : Action()
        data class DisplayPassword(val processType: ProcessType) : Action()
        data class SetGeneratedPassword(val password: String) : Action()
        data class OffersChecked(val isChecked: Boolean) : Action()
        /**
         * time is the deadline compared with now; a null time skips the expiry check.
         */
        data class ValidateBeforeSubmit(
            val processType: ProcessType,
            val processId: String,
            val time: OffsetDateTime?,
        ) : Action()
        data object RestartProcess : Action()
        data class SendAnalyticsForScreen(val processType: ProcessType) : Action()
        /**
         * Success and failure come from the interactor, not the screen, and they are the only
         * actions that keep a running request alive.
         */
        data class PasswordSetSuccess(val process: RegistrationProcess) : Action()
        data class PasswordSetFailure(val failure: Failure) : Action()
    }

    /**
     * ShowError carries only the error of a FeatureFailure; ShowFailure carries any other Failure
     * whole.
     */
    sealed class Effect {
        data class ShowError(val error: ProcessError) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data class ShowNextStep(val process: RegistrationProcess) : Effect()
        data object RestartProcess : Effect()
    }
}
