/*
 * Only the Progress state shows progress; every other state maps to plain content.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms

internal fun mapToUiState(state: AcceptTerms.State): AcceptTermsUiState.Content =
    AcceptTermsUiState.Content(isProgress = state is AcceptTerms.State.Progress)
