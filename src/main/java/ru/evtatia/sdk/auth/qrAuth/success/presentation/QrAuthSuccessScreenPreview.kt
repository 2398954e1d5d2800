/*
 * Renders the success screen in previews with an empty Notice channel that nothing sends to, a
 * null config so the resource subtitle shows, and a no-op back callback.
 */
package ru.evtatia.sdk.auth.qrAuth.success.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@CombinedPreview
@Composable
private fun QrAuthSuccessScreenPreview() {
    val channel = remember { Channel<Notice>() }

    QrAuthSuccessScreen(
        notices = channel,
        config = null,
        onBack = { },
    )
}
