/*
 * Renders VkIdScreen in its Progress state with a no-op close; the remembered Channel<Nothing> can
 * never carry an effect.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel

@Composable
private fun VkIdScreenPreview() {
    val effectFlow = remember { Channel<Nothing>() }
    VkIdScreen(
        state = VkIdUiState.Progress,
        effectFlow = effectFlow,
        onClose = {},
    )
}
