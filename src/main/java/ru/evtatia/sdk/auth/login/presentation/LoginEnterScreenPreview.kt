/*
 * Preview of the login screen with a sample phone number as the login, no progress and no-op
 * callbacks.
 */
package ru.evtatia.sdk.auth.login.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun LoginEnterScreenPreview() {
    // A remembered empty channel; nothing is ever sent, so no notices are shown.
    val notices = remember { Channel<Notice>() }
    val content = LoginEnterUiState.Content(
        isProgress = false,
        login = "79990000000"
    )
    LoginEnterScreen(
        content = content,
        notices = notices,
        onBack = {},
        onLoginChanged = {},
        onActionClick = {}
    )
}
