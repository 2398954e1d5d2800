package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

/** The state of the ESIA screen: nothing yet, or waiting for the answer of the opened page. */
internal sealed interface EsiaUiState {

    data object Empty : EsiaUiState

    data object Waiting : EsiaUiState
}
