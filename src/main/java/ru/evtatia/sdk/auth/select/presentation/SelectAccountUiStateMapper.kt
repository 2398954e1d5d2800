/*
 * Maps domain select-account state to UI state, where the only case, Content, maps to Content.
 */
package ru.evtatia.sdk.auth.select.presentation

import ru.evtatia.sdk.auth.select.SelectAccount

internal fun SelectAccount.State.mapToUiState(): SelectAccountUiState.Content {
    return when (this) {
        SelectAccount.State.Content -> SelectAccountUiState.Content
    }
}
