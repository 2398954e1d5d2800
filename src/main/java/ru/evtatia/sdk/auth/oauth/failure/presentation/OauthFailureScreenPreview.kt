/*
 * Shows the OAuth failure screen in the Compose design preview with its content state, no-op
 * callbacks and an empty notice channel.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun OauthFailureScreenPreview() {
    OauthFailureScreen(
        state = OauthFailureUiState.Content,
        notices = remember { Channel<Notice>() },
        onActionClick = {},
        onBack = {}
    )
}
