/*
 * Defers starting an auth session for the content state's process; invoking it returns whatever
 * action the interactor's startAuthSession produces.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/**
 * Start auth session.
 */
internal class SmsConfirmBusinessLogicHandleContentClosure3x2(
    private val logic: SmsConfirmBusinessLogic,
    private val state: SmsConfirm.State.Content,
) : suspend () -> SmsConfirm.Action {

    override suspend fun invoke(): SmsConfirm.Action {
        return logic.interactor.startAuthSession(processId = state.processId)
    }
}
