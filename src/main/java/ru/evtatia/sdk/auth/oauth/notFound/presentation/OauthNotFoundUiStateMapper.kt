/*
 * Converts the domain OauthNotFound.State into the UI Content by setting at most one progress flag
 * for each state.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound

internal fun OauthNotFound.State.mapToUiState(): OauthNotFoundUiState.Content {
    // Content maps to both flags false, while ProgressRegistration and ProgressLogin each set only
    // their own flag, so both flags are never true together.
    return when (this) {
        is OauthNotFound.State.Content -> {
            OauthNotFoundUiState.Content(
                isRegistrationProgress = false,
                isLoginProgress = false
            )
        }

        is OauthNotFound.State.ProgressRegistration -> {
            OauthNotFoundUiState.Content(
                isRegistrationProgress = true,
                isLoginProgress = false
            )
        }

        is OauthNotFound.State.ProgressLogin -> {
            OauthNotFoundUiState.Content(
                isRegistrationProgress = false,
                isLoginProgress = true
            )
        }
    }
}
