/*
 * Maps VkId.State to VkIdUiState; the exhaustive when has a single Progress branch.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.presentation

import ru.evtatia.sdk.auth.socialAccounts.vkId.VkId

internal fun VkId.State.mapToUiState(): VkIdUiState.Progress {
    return when (this) {
        VkId.State.Progress -> VkIdUiState.Progress
    }
}
