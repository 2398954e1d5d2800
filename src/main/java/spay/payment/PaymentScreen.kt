package spay.payment

/** A screen that shows the payment's UI states ([ScreenHost], the SDK's bottom sheet). */
internal interface PaymentScreen {
    /** Shows [state] with the SDK's config and the merchant's options. */
    suspend fun render(
        state: ScreenUiState,
        sdkConfigRepository: SdkConfigRepository,
        merchantOptionsRepository: MerchantOptionsRepository,
    )
}

/** A state a [PaymentScreen] shows ([ScreenState]). */
interface ScreenUiState
