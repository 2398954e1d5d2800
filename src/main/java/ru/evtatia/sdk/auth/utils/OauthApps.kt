package ru.evtatia.sdk.auth.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.channels.SendChannel
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/** Opens the Sber ID app (or its page) to authorize with [parameters]; the code comes back to [returnUrl]. Without an app, an alert goes to [notice]. */
suspend fun Context.openSbol(parameters: SberOauthCodeParameters, returnUrl: String, notice: SendChannel<Notice>) =
    startOrNotice(Intent(Intent.ACTION_VIEW, parameters.run {
        authorizeUri(url, "client_id" to clientId, "scope" to scope, "state" to state, "nonce" to nonce, "redirect_uri" to returnUrl)
    }), notice)

/** Opens the ESIA page to authorize with [parameters]; without a browser, an alert goes to [notice]. */
suspend fun Context.openEsia(parameters: EsiaOauthCodeParameters, notice: SendChannel<Notice>) =
    startOrNotice(Intent(Intent.ACTION_VIEW, parameters.run {
        authorizeUri(url, "client_id" to clientId, "scope" to scope, "state" to state, "redirect_uri" to redirectUri)
    }), notice)

private fun authorizeUri(url: String, vararg query: Pair<String, String>): Uri =
    query.fold(Uri.parse(url).buildUpon().appendQueryParameter("response_type", "code")) { uri, (name, value) ->
        uri.appendQueryParameter(name, value)
    }.build()
