package ru.evtatia.sdk.auth.api.account.model

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** A binding process [processId] of the account to [oauthService]: the service's app is opened with [oauthCodeParameters]. */
data class ConnectSocialAccountEnterOAuthCode(
    val processId: String,
    val oauthService: OauthServiceProvider,
    val oauthCodeParameters: OauthCodeParameters?
)
