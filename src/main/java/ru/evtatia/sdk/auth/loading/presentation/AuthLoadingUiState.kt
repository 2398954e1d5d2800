package ru.evtatia.sdk.auth.loading.presentation

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** The loading screen: in progress, or an error with its text; [service] is the social account the sign-in went through, if any. */
sealed interface AuthLoadingUiState {

    data object Progress : AuthLoadingUiState

    data class Error(val failure: String, val service: OauthServiceProvider? = null) : AuthLoadingUiState {
        fun isSocialAccountFailure() = service != null
    }
}
