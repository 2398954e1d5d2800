package spay.payment

import android.content.SharedPreferences

/** The SDK's plain preferences: the last SDK config it loaded. */
internal class DefaultPreferences(private val preferences: SharedPreferences) {
    var sdkConfig: String?
        get() = preferences.getString(KEY_SDK_CONFIG, null)
        set(value) = preferences.edit().putString(KEY_SDK_CONFIG, value).apply()

    private companion object {
        const val KEY_SDK_CONFIG = "spay_sdk_config"
    }
}
