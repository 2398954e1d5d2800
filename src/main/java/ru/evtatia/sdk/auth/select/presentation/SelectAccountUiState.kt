/*
 * UI state of account selection, with Content as its only case.
 */
package ru.evtatia.sdk.auth.select.presentation

sealed interface SelectAccountUiState {
    data object Content : SelectAccountUiState
}
