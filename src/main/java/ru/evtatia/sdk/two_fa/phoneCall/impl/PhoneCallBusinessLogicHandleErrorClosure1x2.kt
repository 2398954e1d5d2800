/*
 * Suspendable closure that checks a changed code from the error state, passing the code and the
 * error session's code length to the interactor's checkCode.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal class PhoneCallBusinessLogicHandleErrorClosure1x2(
    private val logic: PhoneCallBusinessLogic,
    private val action: PhoneCall.Action,
    private val error: PhoneCall.State.Error
) : suspend () -> PhoneCall.Action {

    override suspend fun invoke(): PhoneCall.Action {
        // Throws ClassCastException unless the action is CodeChanged; afterwards action is
        // smart-cast so its code is readable.
        action as PhoneCall.Action.CodeChanged
        return logic.interactor.checkCode(
            fillCode = action.code,
            codeLength = error.session.codeLength
        )
    }
}
