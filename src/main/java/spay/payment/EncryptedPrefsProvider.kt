/*
 * Builds encrypted SharedPreferences named from the package name followed by "at_store", with keys
 * encrypted by AES256-SIV and values by AES256-GCM.
 */
package spay.payment

import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences

internal class EncryptedPrefsProvider(private val owner: PrefsConfig) :
	() -> SharedPreferences {
    override fun invoke(): SharedPreferences {
		val ctx = owner.context
		val name = "${ctx.packageName}at_store"
		// getOrThrow throws if masterKey holds a failure, so no store is created.
		val key = owner.masterKey.getOrThrow()

        return EncryptedSharedPreferences.create(
        	ctx,
        	name,
			key,
			EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
			EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
		)
	}
}
