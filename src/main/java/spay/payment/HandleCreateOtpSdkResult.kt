/*
 * Action carrying an SdkError result, with timerTime defaulting to 45000.
 */
package spay.payment

internal data class HandleCreateOtpSdkResult(val result: SdkError, val timerTime: Long = 45000L) : SdkAction()
