/*
 * Calls the registration repository for the phone-code step and folds each result into the action
 * PhoneConfirmBusinessLogic expects. confirm becomes ConfirmSuccess or ConfirmFailure, and resend
 * becomes RetrySuccess or RetryFailure. Both paths share toFailure, so the logic only ever
 * receives Failure values.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm.Action

internal interface PhoneConfirmInteractor {
    suspend fun confirm(processId: String, code: String): Action
    suspend fun resend(processId: String): Action
}

/** Confirms the code sent to [phone]; a resend sets the same phone again, which sends a new code. */
internal class PhoneConfirmInteractorImpl(
    private val repository: RegistrationV2Repository,
    private val phone: String,
) : PhoneConfirmInteractor {

    override suspend fun confirm(processId: String, code: String): Action =
        repository.phoneConfirm(processId, code).fold(
            onSuccess = { Action.ConfirmSuccess(it) },
            onFailure = { Action.ConfirmFailure(it.toFailure()) }
        )

    /**
     * The process returned by phoneSet becomes RetrySuccess, which the logic passes on in
     * CodeResent.
     */
    override suspend fun resend(processId: String): Action =
        repository.phoneSet(processId, phone).fold(
            onSuccess = { Action.RetrySuccess(it) },
            onFailure = { Action.RetryFailure(it.toFailure()) }
        )

    /**
     * A throwable that already is a Failure passes unchanged; any other is wrapped in
     * TechnicalFailure.
     */
    private fun Throwable.toFailure(): Failure = this as? Failure ?: TechnicalFailure(this)
}
