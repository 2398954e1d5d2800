/*
 * Preview of SberIdScreen in the Waiting state, with no-op callbacks and an idle notice channel.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Sber ID screen preview with the waiting empty state.
 */
@Preview
@Composable
private fun SberIdScreenPreview() {
    // Nothing is ever sent on this channel, so the preview never shows a notice.
    val notices = remember { Channel<Notice>() }

    SberIdScreen(
        state = SberIdUiState.Waiting,
        notices = notices,
        onBack = remember { {} },
        onRetry = remember { {} },
    )
}
