/*
 * Maps the login screen's business state to its UI state, passing progress on as isProgress and
 * keeping the login.
 */
package ru.evtatia.sdk.auth.login.presentation

import ru.evtatia.sdk.auth.login.LoginEnter

internal fun LoginEnter.State.mapToUiState(): LoginEnterUiState = when (this) {
    is LoginEnter.State.Content -> LoginEnterUiState.Content(isProgress = progress, login = login)
}
