/*
 * Defers checking a changed code against the error state's session code length, returning the
 * interactor's resulting action.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/**
 * Check code.
 */
internal class SmsConfirmBusinessLogicHandleErrorClosure1x2(
    private val logic: SmsConfirmBusinessLogic,
    private val action: SmsConfirm.Action,
    private val state: SmsConfirm.State.Error,
) : suspend () -> SmsConfirm.Action {

    override suspend fun invoke(): SmsConfirm.Action {
        // Only a CodeChanged action passes the cast; any other action throws before checkCode
        // runs.
        return logic.interactor.checkCode(
            (action as SmsConfirm.Action.CodeChanged).code,
            state.session.codeLength,
        )
    }
}
