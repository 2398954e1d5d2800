/*
 * Maps business-logic actions to analytics event names. The business logic calls it with each
 * state and action before handling them, and only three action types produce an event.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.two_fa.analytics.AnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm

/** Tells the host's [AnalyticsLogger] when a code is sent, confirmed or refused. */
internal class EmailConfirmAnalyticsLogger(
    private val logger: AnalyticsLogger,
) : (EmailConfirm.State, EmailConfirm.Action) -> Unit {

    override fun invoke(state: EmailConfirm.State, action: EmailConfirm.Action) {
        // Decided by the action alone; the state is not read.
        when (action) {
            is EmailConfirm.Action.SessionStarted -> logger.onNewEvent("twoFaEmailCodeSent")
            is EmailConfirm.Action.ConfirmSuccess -> logger.onNewEvent("twoFaEmailConfirmed")
            is EmailConfirm.Action.ConfirmFailed -> logger.onNewEvent("twoFaEmailConfirmFailed")
            else -> Unit
        }
    }
}
