package ru.evtatia.sdk.auth.phone.confirm.presentation

import org.threeten.bp.OffsetDateTime

/**
 * UI state for phone confirmation screen.
 */
sealed interface PhoneConfirmUiState {
    /**
     * Initial state.
     */
    data object Init : PhoneConfirmUiState

    /**
     * Content state showing confirmation form.
     *
     * @property confirmCode current value of confirmation code input
     * @property phone phone number for confirmation
     * @property codeLength expected length of confirmation code
     * @property nextAvailableFrom time when the code can be requested again
     * @property isProgress progress indicator visibility for code confirmation
     * @property failure optional failure message to display
     */
    data class Content(
        val confirmCode: String,
        val phone: String?,
        val codeLength: Int,
        val nextAvailableFrom: OffsetDateTime,
        val isProgress: Boolean,
        val failure: String? = null
    ) : PhoneConfirmUiState
}
