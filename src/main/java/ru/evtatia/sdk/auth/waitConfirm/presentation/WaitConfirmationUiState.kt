/*
 * Holds the wait-confirmation UI state, a single content variant carrying the estimated
 * confirmation time.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import org.threeten.bp.OffsetDateTime

sealed interface WaitConfirmationUiState {
    data class Content(
        val estimation: OffsetDateTime
    ): WaitConfirmationUiState
}
