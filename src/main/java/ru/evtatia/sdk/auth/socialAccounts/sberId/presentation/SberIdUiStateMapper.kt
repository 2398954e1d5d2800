/*
 * Maps the domain Sber ID state to the screen's UI state one-to-one: Empty to Empty and Waiting to
 * Waiting.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import ru.evtatia.sdk.auth.socialAccounts.sberId.SberId

/**
 * Maps [SberId.State] into UI state.
 */
internal fun SberId.State.mapToUiState(): SberIdUiState = when (this) {
    SberId.State.Empty -> SberIdUiState.Empty
    SberId.State.Waiting -> SberIdUiState.Waiting
}
