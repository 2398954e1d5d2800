/*
 * Renders QrAuthFailureScreen with a null failure, so it shows the canceled title and refresh
 * subtitle, with a remembered empty channel and no-op callbacks.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Composable
private fun QrAuthFailureScreenPreview() {
    QrAuthFailureScreen(
        state = QrAuthFailureUiState.Content(failure = null),
        notices = remember { Channel<Notice>() },
        onBack = {},
        onRetryScan = {}
    )
}
