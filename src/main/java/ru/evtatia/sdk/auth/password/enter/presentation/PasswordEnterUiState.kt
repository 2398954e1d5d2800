/*
 * Holds what the password-entry screen draws. isProgress has no default, so every construction
 * must pass it.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import ru.evtatia.sdk.auth.api.model.FeatureFailure

internal sealed interface PasswordEnterUiState {

    data class Content(
        val isProgress: Boolean,
        val password: String = "",
        val error: FeatureFailure? = null,
    ) : PasswordEnterUiState
}
