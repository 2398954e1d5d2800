/* Stand-in for SberID (see SocialSignInStandIn.kt): answers with the SDK's return url carrying the code. */
package ru.evtatia.sdk.auth.socialAccounts.sberId

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.socialAccounts.SocialSignInStandIn

class SberIdActivity : SocialSignInStandIn() {

    override fun signedIn(code: String): Intent = Intent().setData(
        Uri.parse(intent.getStringExtra(RETURN_URL)).buildUpon().appendQueryParameter("code", code).build()
    )

    companion object {
        private const val RETURN_URL = "ru.evtatia.sdk.auth.sberReturnUrl"

        fun createIntent(
            context: Context,
            @Suppress("UNUSED_PARAMETER") config: Config,
            parameters: Parcelable,
            returnUrl: String,
            androidDialogText: String?,
        ): Intent = Intent(context, SberIdActivity::class.java)
            .putExtra("ru.evtatia.sdk.auth.sberOauthCodeParameters", parameters)
            .putExtra(RETURN_URL, returnUrl)
            .putExtra("ru.evtatia.sdk.auth.sberDialogText", androidDialogText)
    }
}
