/*
 * Copies progress, password and error of the single domain Content onto the UI Content.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import ru.evtatia.sdk.auth.password.enter.PasswordEnter

internal fun PasswordEnter.State.mapToUiState(): PasswordEnterUiState.Content = when (this) {
    is PasswordEnter.State.Content -> PasswordEnterUiState.Content(isProgress = progress, password = password, error = error)
}
