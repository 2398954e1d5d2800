/*
 * Screen states for e-mail confirmation: the initial view, a failed first load with one action, or
 * the form with e-mail, typed code, button and progress flags, a time and an optional failure
 * text.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import org.threeten.bp.LocalDateTime

/** What the e-mail confirmation screen shows. */
sealed interface EmailConfirmUiState {

    data object Init : EmailConfirmUiState

    data class InitialError(
        val titleText: String?,
        val subtitleText: String,
        val actionText: String,
        val onAction: () -> Unit,
    ) : EmailConfirmUiState

    data class Content(
        val email: String,
        val confirmCode: String,
        val isConfirmEnabled: Boolean,
        val isEnabledProgressIndicator: Boolean,
        val nextAvailableFrom: LocalDateTime,
        val failure: String? = null,
    ) : EmailConfirmUiState
}
