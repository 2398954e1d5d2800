package ru.evtatia.sdk.auth.oauth.failure.presentation

/** The state of the social sign-in failure screen: it has only its content. */
internal sealed interface OauthFailureUiState {

    data object Content : OauthFailureUiState
}
