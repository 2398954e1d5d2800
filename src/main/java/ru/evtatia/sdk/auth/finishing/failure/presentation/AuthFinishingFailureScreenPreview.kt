/*
 * Shows the failure screen in a Compose tooling preview, in Content state with the support button
 * and the default error text.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun AuthFinishingFailureScreenPreview() {
    // remember keeps one channel across recompositions; nothing is sent on it, so no notice shows.
    val channel = remember { Channel<Notice>() }
    AuthFinishingFailureScreen(
        state = AuthFinishingFailureUiState.Content(
            showSupportButton = true,
            failure = stringResource(id = R.string.auth_default_error),
        ),
        notices = channel,
        onSupportClick = {},
        onActionClick = {},
        onBack = {},
    )
}
