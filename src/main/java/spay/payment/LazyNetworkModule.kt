package spay.payment

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import spay.sdk.domain.model.response.SPaySdkConfig

/** Builds the payment server's client on its first use, at the address of [SPaySdkConfig.baseUrl]. */
class LazyNetworkModule internal constructor(
    private val sslInteractor: ConfigService,
    private val okHttpBuilder: OkHttpClient.Builder,
    private val featuresHandler: FeaturesHandler,
) {
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    val okHttpClient: OkHttpClient by lazy {
        if (featuresHandler.isEnabled(FeatureFlag.SSL, null)) {
            okHttpBuilder
                .sslSocketFactory(sslInteractor.getCustomSSLContext().socketFactory, sslInteractor.getCustomX509TrustManager())
                .hostnameVerifier(sslInteractor.getHostnameVerifier())
        }
        okHttpBuilder.build()
    }

    private val api: SPayApi by lazy {
        Retrofit.Builder()
            .baseUrl(SPaySdkConfig.baseUrl())
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(SPayApi::class.java)
    }

    fun api(): SPayApi = api
}
