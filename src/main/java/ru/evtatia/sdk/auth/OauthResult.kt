package ru.evtatia.sdk.auth

/** The outcome of a sign-in through an outside service. */
sealed class OauthResult {
    enum class OauthLinkStatus { ACCOUNT_CREATED }
}
