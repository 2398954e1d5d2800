/*
 * Reads the pay-loading label from the loaded SDK config.
 */
package spay.payment

class PayLoadingTextProvider(private val owner: SdkConfigRepository) {
    suspend fun payLoadingText(): String? {
        // The owner must be an SdkConfigLoader, or this cast throws ClassCastException.
        val config = (owner as SdkConfigLoader).config
        if (config != null) {
            return config.localization.payLoading
        }
        // When no config is loaded yet, this throws MISSING_CONFIG instead of returning null.
        throw ConfigErrors.MISSING_CONFIG
    }
}
