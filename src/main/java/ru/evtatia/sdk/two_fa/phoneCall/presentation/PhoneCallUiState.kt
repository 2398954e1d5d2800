/*
 * Screen-side states for phone-call confirmation, which the controller builds from reducer states
 * through mapToUiState.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation

import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.two_fa.domain.SessionType

/** What the phone-call confirmation screen shows. */
internal sealed interface PhoneCallUiState {

    data object Init : PhoneCallUiState

    data class InitialError(
        val title: String?,
        val description: String,
        val actionText: String,
        val onAction: () -> Unit,
    ) : PhoneCallUiState

    /**
     * The code form: the typed code and its expected length, attempts left, the progress flag, the
     * time for the next resend, the way to switch to and an optional error text.
     */
    data class Content(
        val confirmCode: String,
        val codeLength: Int,
        val attemptsLeft: Int,
        val isEnabledProgressIndicator: Boolean,
        val nextAttemptAvailableTime: LocalDateTime,
        val nextSessionType: SessionType?,
        val errorMessage: String? = null,
    ) : PhoneCallUiState
}
