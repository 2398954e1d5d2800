/*
 * Puts the typed login on a registration process through the repository and turns the outcome into
 * the login screen's next action, which the business logic then reduces.
 */
package ru.evtatia.sdk.auth.login.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.login.LoginEnter.Action

internal interface LoginEnterInteractor {
    suspend fun enterLogin(processId: String, login: String): Action
}

/** Sets the login on the process: an e-mail address as its e-mail, anything else as its phone. */
internal class LoginEnterInteractorImpl(private val repository: RegistrationV2Repository) : LoginEnterInteractor {

    override suspend fun enterLogin(processId: String, login: String): Action {
        // Only an '@' decides: "a@b" goes to emailSet, while "+7900" or any other text goes to
        // phoneSet, with no further check here.
        val result = if (login.contains('@')) {
            repository.emailSet(processId, login)
        } else {
            repository.phoneSet(processId, login)
        }
        // A failure that is not a Failure is wrapped in TechnicalFailure, so LoginFailure always
        // carries a Failure.
        return result.fold(
            onSuccess = { Action.LoginSuccess(it) },
            onFailure = { Action.LoginFailure(it as? Failure ?: TechnicalFailure(it)) }
        )
    }
}
