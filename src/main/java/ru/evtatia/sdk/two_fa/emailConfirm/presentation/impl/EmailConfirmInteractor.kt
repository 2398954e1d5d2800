/*
 * Wraps the repository calls for the e-mail session and folds each Result into a business-logic
 * action, so server failures reach the logic as actions rather than exceptions.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.api.attemptsAfter
import ru.evtatia.sdk.two_fa.api.toFailure
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** Asks the server to send an e-mail code and to check the code typed. */
internal class EmailConfirmInteractor(private val repository: TwoFaRepository) {

    suspend fun startAuthSession(processId: String): EmailConfirm.Action =
        repository.startSession(processId, SessionType.EMAIL).fold(
            onSuccess = { EmailConfirm.Action.SessionStarted(it) },
            onFailure = { EmailConfirm.Action.StartSessionFailed(it.toFailure()) },
        )

    /**
     * On failure, attemptsAfter derives the remaining tries from the failure and the count before
     * this try.
     */
    suspend fun confirmCode(processId: String, confirmCode: String, attemptsLeft: Int): EmailConfirm.Action =
        repository.confirm(processId, confirmCode).fold(
            onSuccess = { EmailConfirm.Action.ConfirmSuccess },
            onFailure = { it.toFailure().let { failure -> EmailConfirm.Action.ConfirmFailed(failure, attemptsAfter(failure, attemptsLeft)) } },
        )

    /**
     * Checks only the length: with codeLength 6, 12345 gives false and 123456 gives true; the
     * characters themselves are not checked.
     */
    fun validateCode(confirmCode: String, codeLength: Int): EmailConfirm.Action =
        EmailConfirm.Action.CodeValidated(confirmCode.length == codeLength)
}
