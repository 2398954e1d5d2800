/*
 * Suspendable closure that sends the typed code, the content state's process id and its remaining
 * attempts to the interactor's confirmCode, returning the resulting action.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal class PhoneCallBusinessLogicHandleContentClosure2x2(
    private val logic: PhoneCallBusinessLogic,
    private val state: PhoneCall.State.Content,
    private val action: PhoneCall.Action
) : suspend () -> PhoneCall.Action {

    override suspend fun invoke(): PhoneCall.Action {
        // Any action other than ConfirmCode throws ClassCastException here.
        action as PhoneCall.Action.ConfirmCode
        return logic.interactor.confirmCode(
            processId = state.processId,
            code = action.code,
            attempts = state.session.attemptsLeft
        )
    }
}
