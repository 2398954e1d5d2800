package spay.payment

import kotlinx.serialization.json.Json
import spay.sdk.domain.model.response.SPaySdkConfig

/** The SDK config kept in the preferences from the last run. */
internal class SdkConfigLoader(
    private val configService: ConfigService,
    private val preferences: DefaultPreferences,
) : SdkConfigRepository {
    var config: SPaySdkConfig? = null

    override suspend fun load() {
        config = preferences.sdkConfig?.let {
            runCatching { Json { ignoreUnknownKeys = true }.decodeFromString(SPaySdkConfig.serializer(), it) }.getOrNull()
        }
    }
}
