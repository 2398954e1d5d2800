/*
 * Maps the nickname business state to the screen's UI state, copying the nickname and passing
 * progress on as isProgress.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import ru.evtatia.sdk.auth.nickname.Nickname

internal fun Nickname.State.mapToUiState(): NicknameUiState.Content {
    return when (this) {
        is Nickname.State.Content -> NicknameUiState.Content(isProgress = progress, nickname = nickname)
    }
}
