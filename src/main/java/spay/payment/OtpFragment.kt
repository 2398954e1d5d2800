package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.view.otpTextView.SpayOtpTextView

/** The one-time code screen of the card in its `paymentId` argument. */
internal class OtpFragment : BaseBindingFragment<OtpViewModel, OtpBinding>() {
    val otpTextView: SpayOtpTextView get() = requireBinding().otpTextView

    override fun getViewModelClass() = OtpViewModel::class.java

    override fun inflateBinding(): ViewBinding = OtpBinding.inflate(layoutInflater)

    override fun bindView() = OtpSendAction(viewModel)(requireArguments().getString("paymentId").orEmpty())

    override fun observeState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.focusOtp.collect { OtpFocusHandler(this@OtpFragment)(it) } }
                viewModel.sentTo.filterNotNull().collect {
                    requireBinding().sentToView.text = getString(R.string.spay_otp_sent_to_pattern, it)
                }
            }
        }
    }
}
