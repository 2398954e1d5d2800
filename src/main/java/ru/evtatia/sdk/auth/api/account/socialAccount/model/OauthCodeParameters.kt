package ru.evtatia.sdk.auth.api.account.socialAccount.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the Sber ID app needs to issue an authorization code: its authorization page [url] and the request's values. */
@Parcelize
data class SberOauthCodeParameters(
    val url: String,
    val clientId: String,
    val scope: String,
    val state: String,
    val nonce: String,
) : Parcelable

/** What ESIA (Gosuslugi) needs to issue an authorization code: its authorization page [url] and the request's values. */
@Parcelize
data class EsiaOauthCodeParameters(
    val url: String,
    val clientId: String,
    val scope: String,
    val state: String,
    val redirectUri: String,
) : Parcelable
