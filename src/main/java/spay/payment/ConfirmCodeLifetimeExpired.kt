package spay.payment

/**
 * Confirm-code lifetime expired error.
 */
internal data class ConfirmCodeLifetimeExpired(val description: UiText, val phone: String) : SdkError()
