/*
 * Holds what the password-creation screen draws. Every field has a default, so an empty Content is
 * a valid starting value.
 */
package ru.evtatia.sdk.auth.password.create.presentation

sealed interface PasswordCreateUiState {

    data class Content(
        val isProgress: Boolean = false,
        val isPasswordVisible: Boolean = false,
        val email: String = "",
        val password: String = "",
        val repeatPassword: String = "",
        val passwordsDiffer: Boolean = false,
        val offersChecked: Boolean = false,
    ) : PasswordCreateUiState
}
