package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable

@Serializable
data class SPaySdkConfig(
    val schemas: List<Schema?> = emptyList(),
    val sslPins: ArrayList<String>? = null,
    val localization: Localization = Localization(),
) {
    /** The SDK's texts the server gives. */
    @Serializable
    data class Localization(val payLoading: String? = null, val enableSPay: String = "")

    @Serializable
    data class Schema(
        val stand: String? = null,
        val clickStreamAppId: String? = null,
        val clickStreamUrl: String? = null,
    )

    companion object {
        /** The payment server's address: the setting `spay.baseUrl` (a system property). */
        fun baseUrl(): String = System.getProperty("spay.baseUrl", "https://gate1.spaymentsplus.ru/")
    }
}
