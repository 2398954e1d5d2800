package ru.evtatia.sdk.auth.nickname.presentation

/** The state of the nickname screen: the typed nickname, and whether it is being saved. */
internal sealed interface NicknameUiState {

    data class Content(val isProgress: Boolean, val nickname: String = "") : NicknameUiState
}
