package spay.payment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.request.CreateBindingOtpRequestBody
import spay.sdk.domain.model.response.ContentResponse

/** The card binding's view model: sends its one-time password requests and calls the host back when done. */
class SPayViewModel internal constructor(
    val bindingOtpHandler: BindingOtpHandler,
    val callback: () -> Unit,
) : ViewModel()

/** Asks the server for the binding's one-time password; a failure goes to the reducer. */
class BindingOtpHandler internal constructor(
    private val sPayRepository: SPayRepository,
    private val sPaySdkReducer: SPaySdkReducer,
) {
    suspend fun send(action: CreateBindingOtpAction, dispatcher: CoroutineDispatcher) {
        if (action.setLoadingState) sPaySdkReducer.dispatch(ResetStateAction)
        val response = withContext(dispatcher) { sPayRepository.createBindingOtp(action.body, isOtpView = true) }
        if (response is ContentResponse.Failure) sPaySdkReducer.dispatch(HandleBindingOtpError(response.error))
    }
}

/** Send the binding's one-time password to [body]'s phone. */
data class CreateBindingOtpAction(val body: CreateBindingOtpRequestBody, val setLoadingState: Boolean) : SdkAction()
