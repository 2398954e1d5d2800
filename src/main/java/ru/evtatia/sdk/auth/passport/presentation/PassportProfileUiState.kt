/*
 * Sealed set of three profile screen states: a loaded account, an error holding a message string,
 * and a payload-free progress singleton.
 */
package ru.evtatia.sdk.auth.passport.presentation

import ru.evtatia.sdk.auth.api.account.model.UserAccount

internal sealed interface PassportProfileUiState {

    data class Content(
        val account: UserAccount,
    ) : PassportProfileUiState

    data class Error(
        val failure: String,
    ) : PassportProfileUiState

    data object Progress : PassportProfileUiState
}
