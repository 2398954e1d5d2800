/*
 * Holds the screen's single UI state as two separate progress flags.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

internal sealed interface OauthNotFoundUiState {

    data class Content(
        val isRegistrationProgress: Boolean,
        val isLoginProgress: Boolean
    ) : OauthNotFoundUiState
}
