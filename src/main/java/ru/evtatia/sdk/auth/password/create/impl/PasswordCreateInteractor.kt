/*
 * Runs the password-set request of the registration repository and folds its result into the
 * action the business logic reduces next: PasswordSetSuccess with the process, or
 * PasswordSetFailure.
 */
package ru.evtatia.sdk.auth.password.create.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.password.create.PasswordCreate.Action

internal interface PasswordCreateInteractor {
    suspend fun setPassword(processId: String, password: String): Action
}

internal class PasswordCreateInteractorImpl(private val repository: RegistrationV2Repository) : PasswordCreateInteractor {

    /**
     * On failure, a throwable that already is a Failure passes as is, and any other is wrapped in
     * TechnicalFailure, so the logic only ever sees Failure values.
     */
    override suspend fun setPassword(processId: String, password: String): Action =
        repository.passwordSet(processId, password).fold(
            onSuccess = { Action.PasswordSetSuccess(it) },
            onFailure = { Action.PasswordSetFailure(it as? Failure ?: TechnicalFailure(it)) }
        )
}
