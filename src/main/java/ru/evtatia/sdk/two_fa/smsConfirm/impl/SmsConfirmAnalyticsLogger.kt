/*
 * Maps three actions to fixed analytics event names and ignores the rest. The business logic calls
 * it with each incoming action before the transition, so the state it gets is the one from before
 * the action.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm

/** Tells the host's [AnalyticsLogger] when a code is sent, confirmed or refused. */
internal class SmsConfirmAnalyticsLogger(
    private val logger: AnalyticsLogger,
) : (SmsConfirm.State, SmsConfirm.Action) -> Unit {

    override fun invoke(state: SmsConfirm.State, action: SmsConfirm.Action) {
        when (action) {
            is SmsConfirm.Action.SessionStarted -> logger.onNewEvent("twoFaSmsCodeSent")
            is SmsConfirm.Action.ConfirmSuccess -> logger.onNewEvent("twoFaSmsConfirmed")
            is SmsConfirm.Action.ConfirmFailed -> logger.onNewEvent("twoFaSmsConfirmFailed")
            else -> Unit
        }
    }
}
