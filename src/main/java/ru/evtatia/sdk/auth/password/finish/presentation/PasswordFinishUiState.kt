/*
 * Two data-free screen variants, mirroring the two finish states.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

sealed interface PasswordFinishUiState {
    data object Content : PasswordFinishUiState
    data object Login : PasswordFinishUiState
}
