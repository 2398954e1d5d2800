/*
 * The screen's states: Init while waiting, InitialError with one action for a failed start, and
 * Content for entering the code.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

import org.threeten.bp.LocalDateTime

/** What the SMS confirmation screen shows. */
internal sealed interface SmsConfirmUiState {

    data object Init : SmsConfirmUiState

    data class InitialError(
        val errorTitle: String?,
        val errorDescription: String,
        val actionText: String,
        val action: () -> Unit,
    ) : SmsConfirmUiState

    /**
     * nextAvailableFrom is a moment, not a duration. errorText is null when no error is shown.
     */
    data class Content(
        val confirmCode: String,
        val phoneNumber: String,
        val codeLength: Int,
        val attemptLeft: Int,
        val isEnabledProgressIndicator: Boolean,
        val nextAvailableFrom: LocalDateTime,
        val errorText: String? = null,
    ) : SmsConfirmUiState
}
