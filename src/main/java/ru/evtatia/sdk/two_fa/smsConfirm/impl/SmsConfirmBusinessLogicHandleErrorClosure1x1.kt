/*
 * Defers re-showing the builder's current content state after an error, yielding the action that
 * showState returns.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/**
 * Show content state after an error.
 */
internal class SmsConfirmBusinessLogicHandleErrorClosure1x1(
    private val logic: SmsConfirmBusinessLogic,
    private val builder: Out.Builder<SmsConfirm.State.Content, SmsConfirm.Action>,
) : suspend () -> SmsConfirm.Action {

    /**
     * builder.state is read when this is invoked, not when it is constructed.
     */
    override suspend fun invoke(): SmsConfirm.Action = logic.showState(builder.state)
}
