/*
 * Declares the not-found screen's states, actions and effects, which OauthNotFoundBusinessLogic
 * moves between. StartLogin and StartRegistration put the screen into their progress state while
 * the interactor works. The interactor's answer returns the screen to Content, with an effect that
 * names the next step or the failure.
 */
package ru.evtatia.sdk.auth.oauth.notFound

import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** A sign-in service account bound to no account: log in to an existing one or register a new one. */
object OauthNotFound {

    sealed class State {
        data object Content : State()
        data object ProgressLogin : State()
        data object ProgressRegistration : State()
    }

    sealed class Action {
        data class StartLogin(val processId: String) : Action()
        data class StartRegistration(val processId: String) : Action()
        data class EnrollmentSuccess(val process: EnrollmentProcess) : Action()
        data class EnrollmentFailure(val failure: Failure) : Action()
        /**
         * Carries any failure of the enrollment start that is not a FeatureFailure, while
         * EnrollmentFailure carries the FeatureFailure ones.
         */
        data class LoginFailure(val failure: Failure) : Action()
        data class RegistrationSuccess(val process: RegistrationProcess) : Action()
        data class RegistrationFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowNextStep(val process: EnrollmentProcess) : Effect()
        data class ShowNextRegistrationStep(val process: RegistrationProcess) : Effect()
        data class ShowFailure(val failure: Failure) : Effect()
    }
}
