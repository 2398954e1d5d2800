/*
 * Sets the e-mail address on a registration process and returns the reply as EmailSetSuccess with
 * the updated process, or as EmailSetFailure.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.email.enter.EmailEnter.Action

internal interface EmailEnterInteractor {
    suspend fun setEmail(processId: String, email: String): Action
}

internal class EmailEnterInteractorImpl(private val repository: RegistrationV2Repository) : EmailEnterInteractor {

    /**
     * A Failure passes through unchanged so that the reducer can inspect its error; any other
     * Throwable is wrapped in a TechnicalFailure.
     */
    override suspend fun setEmail(processId: String, email: String): Action =
        repository.emailSet(processId, email).fold(
            onSuccess = { Action.EmailSetSuccess(it) },
            onFailure = { Action.EmailSetFailure(it as? Failure ?: TechnicalFailure(it)) }
        )
}
