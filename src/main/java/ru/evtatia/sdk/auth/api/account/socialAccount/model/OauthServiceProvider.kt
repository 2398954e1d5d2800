package ru.evtatia.sdk.auth.api.account.socialAccount.model

/** The sign-in services whose accounts an account can be bound to. */
enum class OauthServiceProvider {
    SBER,
    ESIA,
    VK
}
