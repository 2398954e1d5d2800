package spay.payment

import spay.sdk.api.SPaySdkInitConfig

/** The merchant's options of the running payment. */
internal interface MerchantOptionsRepository

internal class MerchantOptionsImpl : MerchantOptionsRepository {
    /** Set when the host app starts the SDK. */
    var initConfig: SPaySdkInitConfig? = null
}

internal object PaymentViewModelError : IllegalStateException("The SDK was not initialized")
