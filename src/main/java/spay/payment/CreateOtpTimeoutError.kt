/*
 * An error that carries a UI text description and the phone it concerns, and passes that phone on
 * to SdkError.
 */
package spay.payment

data class CreateOtpTimeoutError(
    val description: UiText,
    val phone: String,
) : SdkError(phone)
