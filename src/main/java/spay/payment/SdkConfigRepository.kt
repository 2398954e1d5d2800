package spay.payment

/** The SDK's config (stands, clickstream, SSL pins), loaded from the payment server. */
interface SdkConfigRepository {
    suspend fun load()
}
