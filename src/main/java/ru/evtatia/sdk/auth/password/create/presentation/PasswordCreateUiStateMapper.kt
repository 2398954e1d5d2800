/*
 * Maps the domain Content one to one onto the UI Content, renaming firstPassword to password,
 * secondPassword to repeatPassword and progress to isProgress; email keeps its default.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import ru.evtatia.sdk.auth.password.create.PasswordCreate

internal fun mapToUiState(state: PasswordCreate.State): PasswordCreateUiState = when (state) {
    is PasswordCreate.State.Content -> PasswordCreateUiState.Content(
        isProgress = state.progress,
        isPasswordVisible = state.isPasswordVisible,
        password = state.firstPassword,
        repeatPassword = state.secondPassword,
        passwordsDiffer = state.passwordsDiffer,
        offersChecked = state.offersChecked,
    )
}
