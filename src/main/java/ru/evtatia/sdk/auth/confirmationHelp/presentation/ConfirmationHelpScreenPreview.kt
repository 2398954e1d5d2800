/*
 * Shows ConfirmationHelpScreen in the IDE preview with a fixed Content state, a remembered empty
 * Channel for openBrowser and click handlers that do nothing.
 */
package ru.evtatia.sdk.auth.confirmationHelp.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel

@Preview(showBackground = true)
@Composable
private fun ConfirmationHelpScreenPreview() {
    // remember keeps one Channel across recompositions instead of creating a new one on each.
    ConfirmationHelpScreen(
        uiState = ConfirmationHelpUiState.Content(
            title = "title",
            description = "description",
            isActionVisible = true,
        ),
        openBrowser = remember { Channel() },
        onCloseButtonClicked = {},
        onSpAuthClicked = {},
    )
}
