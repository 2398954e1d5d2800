/*
 * Maps three actions to fixed analytics event names and ignores the rest. The business logic calls
 * it with each incoming action before the transition, so the state it gets is the one from before
 * the action.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall

/** Tells the host's [AnalyticsLogger] when a code is sent, confirmed or refused. */
internal class PhoneCallAnalyticsLogger(
    private val logger: AnalyticsLogger,
) : (PhoneCall.State, PhoneCall.Action) -> Unit {

    override fun invoke(state: PhoneCall.State, action: PhoneCall.Action) {
        when (action) {
            is PhoneCall.Action.SessionStarted -> logger.onNewEvent("twoFaPhoneCallCodeSent")
            is PhoneCall.Action.ConfirmSuccess -> logger.onNewEvent("twoFaPhoneCallConfirmed")
            is PhoneCall.Action.ConfirmFailed -> logger.onNewEvent("twoFaPhoneCallConfirmFailed")
            else -> Unit
        }
    }
}
