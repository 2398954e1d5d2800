/*
 * Defers confirming an SMS code; invoking this suspend function calls the interactor and returns
 * its resulting action.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/**
 * Confirm code.
 */
internal class SmsConfirmBusinessLogicHandleContentClosure2x2(
    private val logic: SmsConfirmBusinessLogic,
    private val state: SmsConfirm.State.Content,
    private val action: SmsConfirm.Action,
) : suspend () -> SmsConfirm.Action {

    override suspend fun invoke(): SmsConfirm.Action {
        // Any action other than ConfirmCode makes the cast throw before the interactor runs.
        return logic.interactor.confirmCode(
            processId = state.processId,
            code = (action as SmsConfirm.Action.ConfirmCode).code,
            attemptsLeft = state.session.attemptsLeft
        )
    }
}
