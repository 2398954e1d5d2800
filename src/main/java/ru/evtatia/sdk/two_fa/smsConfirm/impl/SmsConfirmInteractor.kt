/*
 * Turns the repository's SMS session results into SmsConfirm actions, so a failed call becomes a
 * failure action instead of a Result the caller must unwrap; checkCode decides locally, before any
 * server call, whether a code is complete.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.api.attemptsAfter
import ru.evtatia.sdk.two_fa.api.toFailure
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/** Asks the server to send an SMS code and to check the code typed. */
internal class SmsConfirmInteractor(private val repository: TwoFaRepository) {

    /**
     * The session type is always SMS, and the started session goes into SessionStarted unchanged.
     */
    suspend fun startAuthSession(processId: String): SmsConfirm.Action =
        repository.startSession(processId, SessionType.SMS).fold(
            onSuccess = { SmsConfirm.Action.SessionStarted(it) },
            onFailure = { SmsConfirm.Action.StartSessionFailed(it.toFailure()) },
        )

    /**
     * The count in ConfirmFailed comes from attemptsAfter, given the mapped failure and the
     * attemptsLeft passed in.
     */
    suspend fun confirmCode(processId: String, code: String, attemptsLeft: Int): SmsConfirm.Action =
        repository.confirm(processId, code).fold(
            onSuccess = { SmsConfirm.Action.ConfirmSuccess },
            onFailure = { it.toFailure().let { failure -> SmsConfirm.Action.ConfirmFailed(failure, attemptsAfter(failure, attemptsLeft)) } },
        )

    /**
     * Only an exact match counts: with codeLength 6, "12345" and "1234567" both give
     * CodeIncomplete, and "123456" gives ConfirmCode.
     */
    fun checkCode(code: String, codeLength: Int): SmsConfirm.Action =
        if (code.length == codeLength) SmsConfirm.Action.ConfirmCode(code) else SmsConfirm.Action.CodeIncomplete
}
