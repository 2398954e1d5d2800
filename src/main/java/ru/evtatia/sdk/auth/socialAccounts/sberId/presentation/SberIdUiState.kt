package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

/** The state of the Sber ID screen: nothing yet, or waiting for the answer of the opened app. */
internal sealed interface SberIdUiState {

    data object Empty : SberIdUiState

    data object Waiting : SberIdUiState
}
