package ru.evtatia.sdk.auth.api.account.model

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A service of the account's owner (e.g. the wallet) with its logo. */
data class Service(val type: ServiceType, val title: String, val logoUrl: String)

enum class ServiceType {
    WALLET
}

/** A sign-in service account bound to the user's account. */
data class SocialAccount(val title: String?, val provider: OauthServiceProvider)
