/*
 * Holds the two states the help screen can render: Init without data, or Content.
 */
package ru.evtatia.sdk.auth.confirmationHelp.presentation

internal sealed interface ConfirmationHelpUiState {

    /**
     * Init carries no text or flag.
     */
    data object Init : ConfirmationHelpUiState

    data class Content(
        val title: String,
        val description: String,
        val isActionVisible: Boolean,
    ) : ConfirmationHelpUiState
}
