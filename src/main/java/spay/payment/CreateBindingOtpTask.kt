/*
 * Asks for a binding OTP for the given phone by sending a request action to the view model's
 * binding OTP handler on the IO dispatcher.
 */
package spay.payment

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.request.CreateBindingOtpRequestBody

class CreateBindingOtpTask(private val viewModel: SPayViewModel, private val phone: String) {
    suspend fun run() {
        val model = viewModel.bindingOtpHandler
        val dispatcher = Dispatchers.IO
        model.send(CreateBindingOtpAction(CreateBindingOtpRequestBody(phone = phone), setLoadingState = true), dispatcher)
    }
}
