/*
 * Init carries no data; Content holds the failure text to display and whether the support button
 * is shown, which is off by default.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.runtime.Stable

internal sealed interface AuthFinishingFailureUiState {

    @Stable
    data object Init : AuthFinishingFailureUiState

    @Stable
    data class Content(
        val showSupportButton: Boolean = false,
        val failure: String,
    ) : AuthFinishingFailureUiState
}
