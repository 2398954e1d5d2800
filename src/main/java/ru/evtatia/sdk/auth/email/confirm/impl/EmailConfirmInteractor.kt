/*
 * Turns the repository calls of the code confirmation into actions for EmailConfirmBusinessLogic,
 * so the reducer sees every reply, success or failure, as its next action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Action

internal interface EmailConfirmInteractor {
    suspend fun confirm(processId: String, code: String): Action
    suspend fun resend(processId: String): Action
}

/** Confirms the code sent to [email]; a resend sets the same address again, which sends a new code. */
internal class EmailConfirmInteractorImpl(
    private val repository: RegistrationV2Repository,
    private val email: String,
) : EmailConfirmInteractor {

    /**
     * A successful confirmation carries the updated process into ConfirmSuccess; any error becomes
     * ConfirmFailure.
     */
    override suspend fun confirm(processId: String, code: String): Action =
        repository.emailConfirm(processId, code).fold(
            onSuccess = { Action.ConfirmSuccess(it) },
            onFailure = { Action.ConfirmFailure(it.toFailure()) }
        )

    /**
     * Resending calls emailSet again with the address given at construction, not with a new one.
     */
    override suspend fun resend(processId: String): Action =
        repository.emailSet(processId, email).fold(
            onSuccess = { Action.RetrySuccess(it) },
            onFailure = { Action.RetryFailure(it.toFailure()) }
        )

    /**
     * A Failure passes through as it is, so a FeatureFailure keeps its process error for the
     * reducer; any other Throwable is wrapped as a TechnicalFailure.
     */
    private fun Throwable.toFailure(): Failure = this as? Failure ?: TechnicalFailure(this)
}
