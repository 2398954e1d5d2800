/*
 * Suspendable closure that returns the interactor's next available session option, chosen by the
 * next session type stored in the captured content state.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal class PhoneCallBusinessLogicHandleContentClosure5x1(
    private val logic: PhoneCallBusinessLogic,
    private val state: PhoneCall.State.Content
) : suspend () -> PhoneCall.Action {

    override suspend fun invoke(): PhoneCall.Action {
        return logic.interactor.nextAvailableSessionOption(
            nextSessionType = state.nextSessionType
        )
    }
}
