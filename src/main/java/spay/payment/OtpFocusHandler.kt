/*
 * Moves focus to the OTP input and shows the keyboard when it is given true.
 */
package spay.payment

import spay.sdk.view.otpTextView.SpayOtpTextView

internal class OtpFocusHandler(private val fragment: OtpFragment) : (Boolean?) -> Unit {
    override fun invoke(shouldFocus: Boolean?) {
        // Null and false both return early, so only an explicit true moves focus.
        if (shouldFocus != true) return
        val view: SpayOtpTextView = fragment.otpTextView
        val inputView = view.inputView
        // If there is no inner input view, nothing is focused and no keyboard is shown.
        if (inputView != null) {
            inputView.requestFocus()
            ViewFocusUtils.showKeyboard(view, inputView)
        }
    }
}
