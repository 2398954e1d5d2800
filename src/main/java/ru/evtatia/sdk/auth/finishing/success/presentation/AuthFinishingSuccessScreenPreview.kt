/*
 * Renders the success screen for the preview tool with a fixed Content state. That state holds one
 * sample application with a single scope of three entries. Each callback and the channel are
 * placeholders that do nothing.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.model.Scope

@Composable
@Preview
private fun AuthFinishingSuccessScreenPreview() {
    AuthFinishingSuccessScreen(
        AuthFinishingSuccessUiState.Content(
            ApplicationInfo(
                "test0",
                listOf(
                    Scope("1", listOf("qqq", "www", "eee"))
                )
            )
        ),
        remember { Channel() },
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} }
    )
}
