package spay.payment

import android.content.Context
import androidx.security.crypto.MasterKey

/** What the encrypted preferences are made with: the context and the master key (or why there is none). */
internal class PrefsConfig(val context: Context) {
    val masterKey: Result<MasterKey> = runCatching {
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }
}
