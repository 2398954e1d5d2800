package ru.evtatia.sdk.auth.api.account.socialAccount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a sign-in service needs to issue an authorization code for a binding or sign-in process. */
sealed interface OauthCodeParameters : Parcelable

/** What the Sber ID app needs to issue an authorization code: its authorization page [url] and the request's values. */
@Parcelize
data class SberOauthCodeParameters(
    val url: String,
    val clientId: String,
    val scope: String,
    val state: String,
    val nonce: String,
) : OauthCodeParameters

/** What ESIA (Gosuslugi) needs to issue an authorization code: its authorization page [url] and the request's values. */
@Parcelize
data class EsiaOauthCodeParameters(
    val url: String,
    val clientId: String,
    val scope: String,
    val state: String,
    val redirectUri: String,
) : OauthCodeParameters

/** What VK ID needs for the binding: the auth center's VK app [clientId]. */
@Parcelize
data class VkOauthCodeParameters(val clientId: String) : OauthCodeParameters
