/*
 * Preview of EsiaScreen in the Waiting state, with no-op callbacks and a notice channel that
 * nothing sends to.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun EsiaScreenPreview() {
    // remember keeps the same channel across recompositions.
    val channel = remember { Channel<Notice>() }
    EsiaScreen(
        state = EsiaUiState.Waiting,
        notices = channel,
        onBack = {},
        onRetry = {},
    )
}
