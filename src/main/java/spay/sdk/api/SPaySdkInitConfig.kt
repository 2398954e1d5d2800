package spay.sdk.api

/** The options the host app starts the SDK with. */
data class SPaySdkInitConfig(
    val enableOutsideTouchCancelling: Boolean = true,
)
