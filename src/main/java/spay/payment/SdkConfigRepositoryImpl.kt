/*
 * Fetches the SDK config through the network module's API into sPaySdkConfig.
 */
package spay.payment

import javax.inject.Provider
import spay.sdk.domain.model.response.SPaySdkConfig

internal class SdkConfigRepositoryImpl(private val networkModule: Provider<LazyNetworkModule>) : SdkConfigRepository {
    var sPaySdkConfig: SPaySdkConfig? = null

    override suspend fun load() {
        val response = networkModule.get().api().fetchConfig()
        // A failed response keeps the earlier value, which is null before any success.
        if (response.isSuccessful) sPaySdkConfig = response.body()
    }
}
