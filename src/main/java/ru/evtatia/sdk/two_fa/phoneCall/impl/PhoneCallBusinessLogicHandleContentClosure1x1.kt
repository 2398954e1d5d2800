/*
 * Suspendable closure that passes the changed code and the content state's session code length to
 * the interactor's checkCode and returns the action it yields.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal class PhoneCallBusinessLogicHandleContentClosure1x1(
    private val logic: PhoneCallBusinessLogic,
    private val action: PhoneCall.Action,
    private val state: PhoneCall.State.Content,
) : suspend () -> PhoneCall.Action {

    override suspend fun invoke(): PhoneCall.Action {
        // Throws ClassCastException for any other action type; the cast also smart-casts action so
        // its code can be read.
        action as PhoneCall.Action.CodeChanged
        return logic.interactor.checkCode(
            fillCode = action.code,
            codeLength = state.session.codeLength
        )
    }
}
