/*
 * Login screen state: a progress flag and the entered login, empty by default.
 */
package ru.evtatia.sdk.auth.login.presentation

internal sealed interface LoginEnterUiState {

    data class Content(
        val isProgress: Boolean,
        val login: String = ""
    ) : LoginEnterUiState
}
