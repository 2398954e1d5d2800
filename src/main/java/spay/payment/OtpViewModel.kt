package spay.payment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.request.CreateOtpSdkRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.view.otpTextView.SpayOtpTextView

/** The one-time code screen: it asks the server to send a code for the card and says where it went; a failure goes to the reducer. */
internal class OtpViewModel(
    private val repository: SPayRepository,
    private val holder: CheckoutStateHolder,
    private val sPaySdkReducer: SPaySdkReducer,
) : ViewModel() {
    val isLoading = MutableStateFlow(false)

    /** The phone the code was sent to. */
    val sentTo = MutableStateFlow<String?>(null)

    /** True once the code is sent and the user should type it. */
    val focusOtp = MutableStateFlow<Boolean?>(null)

    val reducer = object : EventChannel {
        override fun send(action: SdkAction) {
            if (action is OtpRequestEvent) requestOtp(action.paymentId)
        }
    }

    private fun requestOtp(paymentId: String) = viewModelScope.launch {
        val result = repository.createOtpSdk(CreateOtpSdkRequestBody(holder.getSessionId, paymentId, holder.lastOrderId))
        isLoading.value = false
        if (result is ContentResponse.Success) {
            sentTo.value = result.data?.mobilePhone
            focusOtp.value = true
        } else if (result is ContentResponse.Failure) sPaySdkReducer.dispatch(HandleBindingOtpError(result.error))
    }
}

/** Send a one-time code for the card [paymentId]. */
internal data class OtpRequestEvent(val paymentId: String) : SdkAction()

/** The views of `spay_layout_otp`. */
internal class OtpBinding(
    private val rootView: LinearLayoutCompat,
    val sentToView: AppCompatTextView,
    val otpTextView: SpayOtpTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): OtpBinding {
            val root = inflater.inflate(R.layout.spay_layout_otp, null, false)
            val ids = listOf(R.id.spay_slo_actv_sent_to, R.id.spay_slo_otv_code)
            val views = ids.map {
                ViewBindings.findChildViewById<View>(root, it)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(it)}")
            }
            return OtpBinding(root as LinearLayoutCompat, views[0] as AppCompatTextView, views[1] as SpayOtpTextView)
        }
    }
}

internal object ViewFocusUtils {
    /** Shows the keyboard for [input], a field of [view]. */
    fun showKeyboard(view: View, input: View) {
        val keyboard = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboard.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }
}
