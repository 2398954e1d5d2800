/*
 * Converts a domain State into a UI Content state, copying its support flag and taking the failure
 * text from the caller rather than from the state.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure

internal fun AuthFinishingFailure.State.mapToUiState(failure: String): AuthFinishingFailureUiState.Content {
    return when (this) {
        is AuthFinishingFailure.State.Content -> AuthFinishingFailureUiState.Content(
            showSupportButton = showSupportButton,
            failure = failure,
        )
    }
}
