/*
 * Defers restarting an auth session from the error state's process id; invoking it returns the
 * action produced by the interactor's startAuthSession.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/**
 * Restart auth session.
 */
internal class SmsConfirmBusinessLogicHandleErrorClosure2x2(
    private val logic: SmsConfirmBusinessLogic,
    private val state: SmsConfirm.State.Error,
) : suspend () -> SmsConfirm.Action {

    override suspend fun invoke(): SmsConfirm.Action {
        return logic.interactor.startAuthSession(processId = state.processId)
    }
}
