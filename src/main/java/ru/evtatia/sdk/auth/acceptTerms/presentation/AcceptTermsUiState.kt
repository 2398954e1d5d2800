package ru.evtatia.sdk.auth.acceptTerms.presentation

/** The terms screen: its content, with the accept button in progress while [Content.isProgress]. */
sealed interface AcceptTermsUiState {

    data class Content(val isProgress: Boolean) : AcceptTermsUiState
}
