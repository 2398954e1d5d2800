/*
 * Suspendable closure that returns the action logic.showState builds from the builder's state.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

internal class PhoneCallBusinessLogicHandleErrorClosure1x1(
    private val logic: PhoneCallBusinessLogic,
    private val builder: Out.Builder<PhoneCall.State.Content, PhoneCall.Action>
) : suspend () -> PhoneCall.Action {

    override suspend fun invoke(): PhoneCall.Action {
        // The state is read when the closure runs, not when it is created.
        return logic.showState(builder.state)
    }
}
