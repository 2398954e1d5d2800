/*
 * Shows the password-finish screen in two design-time previews, one for the Content state and one
 * for Login, each inside YooTheme with webbankirPalette and given no-op lambdas for both
 * callbacks.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.ui.compose.webbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun PasswordFinishScreenContentPreview() {
    // remember keeps one channel across recompositions; nothing is ever sent to it, so no notice
    // appears in the preview.
    val notice = remember {
        Channel<Notice>()
    }

    YooTheme(
        webbankirPalette
    ) {
        PasswordFinishScreen(
            PasswordFinishUiState.Content,
            notice,
            {},
            {}
        )
    }
}

@Preview
@Composable
private fun PasswordFinishScreenLoginPreview() {
    val notice = remember {
        Channel<Notice>()
    }

    YooTheme(
        webbankirPalette
    ) {
        PasswordFinishScreen(
            PasswordFinishUiState.Login,
            notice,
            {},
            {}
        )
    }
}
