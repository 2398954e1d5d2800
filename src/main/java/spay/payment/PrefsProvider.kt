package spay.payment

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** Encrypted preferences named [sharedPrefsName]. */
interface PrefsProvider {
    val sharedPrefsName: String

    /** The preferences encrypted with the master key, or null when the device has no key. */
    fun createPreferences(context: Context, mode: Int, masterKey: () -> MasterKey?): SharedPreferences? {
        val key = masterKey() ?: return null
        return runCatching {
            EncryptedSharedPreferences.create(
                context,
                sharedPrefsName,
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrNull()
    }
}
