/*
 * Declares the state, actions and effects of the login entry screen. The state is a single Content
 * holding the typed login and whether a login request is running. That request's reply returns as
 * LoginSuccess or LoginFailure, and the effects tell the screen to navigate or show a dialog.
 */
package ru.evtatia.sdk.auth.login

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/** The login (phone or e-mail) an auth process goes on with. */
object LoginEnter {

    sealed class State {
        /**
         * progress is true only between the submit and its reply, or until another action clears
         * it.
         */
        data class Content(val login: String = "", val progress: Boolean = false) : State()
    }

    sealed class Action {
        data class LoginChanged(val login: String) : Action()
        /**
         * Also the submit trigger: unless the process has expired, it sends the current login.
         */
        data class CheckExpiration(val processId: String, val expireAt: OffsetDateTime) : Action()
        data object RestartProcess : Action()
        data class LoginSuccess(val process: RegistrationProcess) : Action()
        data class LoginFailure(val failure: Failure) : Action()
    }

    sealed class Effect {
        data class ShowFailure(val failure: Failure) : Effect()
        data object ShowExpireDialog : Effect()
        data class ShowNextStep(val process: RegistrationProcess) : Effect()
        data object RestartProcess : Effect()
    }
}
