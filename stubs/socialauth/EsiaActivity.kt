/* Stand-in for ESIA (see SocialSignInStandIn.kt): answers with the auth host's return address carrying the code. */
package ru.evtatia.sdk.auth.socialAccounts.esia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.socialAccounts.SocialSignInStandIn

class EsiaActivity : SocialSignInStandIn() {

    override fun signedIn(code: String): Intent =
        Intent().setData(Uri.parse("https://${intent.getStringExtra(HOST)}/esia/oauth?code=$code"))

    companion object {
        private const val HOST = "ru.evtatia.sdk.auth.esiaHost"

        fun createIntent(context: Context, config: Config, parameters: Parcelable): Intent =
            Intent(context, EsiaActivity::class.java)
                .putExtra("ru.evtatia.sdk.auth.esiaOauthCodeParameters", parameters)
                .putExtra(HOST, config.baseHost)
    }
}
