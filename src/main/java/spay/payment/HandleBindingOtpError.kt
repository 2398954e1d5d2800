/*
 * An action that wraps the error entity returned for a binding OTP request.
 */
package spay.payment

import spay.sdk.domain.model.response.ErrorEntity

data class HandleBindingOtpError(val errorResponse: ErrorEntity) : SdkAction()
