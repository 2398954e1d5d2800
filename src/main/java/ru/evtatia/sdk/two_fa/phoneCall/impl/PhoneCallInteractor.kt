/*
 * Wraps the repository calls for the phone-call way into reducer actions, plus two pure helpers
 * for the code length and the fallback way.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.api.attemptsAfter
import ru.evtatia.sdk.two_fa.api.toFailure
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/** Asks the server to call the phone and to check the digits typed; offers the next way to confirm. */
internal class PhoneCallInteractor(private val repository: TwoFaRepository) {

    suspend fun startAuthSession(processId: String): PhoneCall.Action =
        repository.startSession(processId, SessionType.PHONE_CALL).fold(
            onSuccess = { PhoneCall.Action.SessionStarted(it) },
            onFailure = { PhoneCall.Action.StartSessionFailed(it.toFailure()) },
        )

    /**
     * On a refusal, the remaining attempts come from attemptsAfter, given the failure and the
     * count passed in.
     */
    suspend fun confirmCode(processId: String, code: String, attempts: Int): PhoneCall.Action =
        repository.confirm(processId, code).fold(
            onSuccess = { PhoneCall.Action.ConfirmSuccess },
            onFailure = { it.toFailure().let { failure -> PhoneCall.Action.ConfirmFailed(failure, attemptsAfter(failure, attempts)) } },
        )

    /**
     * Needs an exact length match: with codeLength 4, "123" and "12345" both give CodeIncomplete,
     * and only "1234" gives ConfirmCode("1234").
     */
    fun checkCode(fillCode: String, codeLength: Int): PhoneCall.Action =
        if (fillCode.length == codeLength) PhoneCall.Action.ConfirmCode(fillCode) else PhoneCall.Action.CodeIncomplete

    /**
     * Falls back to SMS when no next way is known.
     */
    fun nextAvailableSessionOption(nextSessionType: SessionType?): PhoneCall.Action =
        PhoneCall.Action.NextSessionSelected(nextSessionType ?: SessionType.SMS)
}
