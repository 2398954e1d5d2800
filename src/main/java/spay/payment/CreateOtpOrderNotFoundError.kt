/*
 * An SDK error that passes the phone number to SdkError alongside a description.
 */
package spay.payment

internal data class CreateOtpOrderNotFoundError(
    val description: UiText,
    val phone: String
) : SdkError(phone)
