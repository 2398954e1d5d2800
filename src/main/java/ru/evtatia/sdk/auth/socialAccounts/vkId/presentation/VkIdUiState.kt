package ru.evtatia.sdk.auth.socialAccounts.vkId.presentation

/** The state of the VK ID screen: waiting for the answer of the VK ID app. */
internal sealed interface VkIdUiState {

    data object Progress : VkIdUiState
}
