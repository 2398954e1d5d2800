package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

/** What the help screen ("didn't get the code?") shows; [Content.isActionVisible] when the host has a support. */
internal sealed interface ConfirmationHelpUiState {
    data class Content(
        val title: String,
        val description: String,
        val isActionVisible: Boolean,
    ) : ConfirmationHelpUiState
}
