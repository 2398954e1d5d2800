package ru.evtatia.sdk.auth.socialAccounts.vkId

/** Sign-in through VK ID: the screen waits while the VK ID app answers. */
object VkId {

    sealed class State {
        data object Progress : State()
    }
}
