/*
 * Holds what the email confirmation screen draws: Init carries no data, and Content carries the
 * code, email, resend time, button and progress flags and optional failure text.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import org.threeten.bp.OffsetDateTime

internal sealed interface EmailConfirmUiState {
    data object Init : EmailConfirmUiState

    data class Content(
        val confirmCode: String,
        val email: String,
        val nextAvailableFrom: OffsetDateTime,
        val isConfirmEnabled: Boolean,
        val isProgress: Boolean,
        val offersIsChecked: Boolean,
        val failure: String?
    ) : EmailConfirmUiState
}
