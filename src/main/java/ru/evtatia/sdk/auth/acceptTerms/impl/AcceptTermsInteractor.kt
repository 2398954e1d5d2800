/*
 * Sends acceptance for a process id and reports the outcome as a screen action.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms

internal interface AcceptTermsInteractor {
    suspend fun acceptTerms(processId: String): AcceptTerms.Action
}

internal typealias AcceptTermsAnalyticsLogger = AcceptTerms.AnalyticsLogger
