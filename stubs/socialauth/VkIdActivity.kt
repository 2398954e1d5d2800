/* Stand-in for VK ID (see SocialSignInStandIn.kt): answers with a silent token and the sign-in's uuid. */
package ru.evtatia.sdk.auth.socialAccounts.vkId

import android.content.Context
import android.content.Intent
import java.util.UUID
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.socialAccounts.SocialSignInStandIn

class VkIdActivity : SocialSignInStandIn() {

    override fun signedIn(code: String): Intent = Intent()
        .putExtra("ru.evtatia.sdk.auth.VkIdSilentToken", code)
        .putExtra("ru.evtatia.sdk.auth.VkIdUuid", intent.getStringExtra(UUID_KEY))

    companion object {
        private const val UUID_KEY = "ru.evtatia.sdk.auth.VkIdUuid"

        fun createIntent(context: Context, @Suppress("UNUSED_PARAMETER") config: Config): Intent =
            Intent(context, VkIdActivity::class.java).putExtra(UUID_KEY, UUID.randomUUID().toString())
    }
}
