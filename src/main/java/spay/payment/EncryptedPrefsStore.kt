/*
 * Reads a stored app token from encrypted shared preferences and parses it from JSON. The master
 * key is built once when the store is constructed. Token reads happen under a read lock that is
 * created on first use.
 */
package spay.payment

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.MasterKey
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import spay.seamlessAuth.core.data.model.entity.AppTokenEntity

class EncryptedPrefsStore(context: Context) : PrefsProvider {
    override val sharedPrefsName: String
        get() = "session_store"
    private val appContext = context
    /**
     * runCatching keeps a key-building failure from throwing out of the constructor; the supplier
     * below then yields null.
     */
    private val masterKeyResult = runCatching {
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }
    private val encryptedPrefs: SharedPreferences? = createPreferences(appContext, 0) { masterKeyResult.getOrNull() }
    private val lockHolder = lazy { ReentrantReadWriteLock() }

    fun getAppToken(): AppTokenEntity? {
        // If the preferences object is null or has no entry, null is returned without parsing.
        val json = lockHolder.value.read {
            encryptedPrefs?.getString(StringDecoder.decode("63324a6c636c39705a46396863484266644739725a57343d"), null)
        } ?: return null
        val result = runCatching { GsonHolder.gson.fromJson(json, AppTokenEntity::class.java) }
        val entity = result.getOrNull()
        // A parse failure or a null result is logged as a warning and returned as null rather than
        // thrown.
        if (result.isFailure || entity == null) {
            Log.w(
                "PARSER",
                "Gson couldn't deserialize ${AppTokenEntity::class.java} \nCause: ${result.exceptionOrNull()}",
            )
        }
        return entity
    }
}
