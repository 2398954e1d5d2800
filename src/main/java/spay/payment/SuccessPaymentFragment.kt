/*
 * Shows the payment-success screen. Before the view model is created, it restores the SDK session
 * from the global holder. The close button sends CloseAction to the view model. bindViewModel
 * starts four collectors, each active only while the fragment is STARTED, that fill in the
 * bonuses, the close button's enabled state, the order sum and the shop name. playSuccessSound
 * plays a bundled sound.
 */
package spay.payment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R

@SuppressLint("NonConstantResourceId")
internal class SuccessPaymentFragment :
    BaseBindingFragment<SuccessViewModel, SuccessBinding>() {

    /**
     * Inflated without a parent view, so the layout is not attached to anything here.
     */
    override fun inflateViewBinding() = SuccessBinding.bind(
        layoutInflater.inflate(R.layout.spay_layout_success_payment, null, false)
    )

    override fun provideViewModelClass() = SuccessViewModel::class.java

    override fun beforeViewModelInit() {
        // When no session holder is set, sdkSession keeps its current value.
        SdkGlobals.sessionHolder?.let { sdkSession = it.session.restore() }
    }

    override fun bindView() {
        // Throws MissingBindingException if the binding has not been set yet.
        val boundBinding = binding ?: throw MissingBindingException
        boundBinding.closeButton.setOnClickListener {
            viewModel.handleEvent(CloseAction.INSTANCE)
        }
    }

    override fun bindViewModel() {
        val boundBinding = binding ?: throw MissingBindingException
        val context = requireContext()

        // Null values are dropped. NotShowAction hides the bonus view, and any other action binds
        // its bonuses, sum and currency.
        val bonusesFlow = viewModel.bonusesFlow.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bonusesFlow.collect { action ->
                    if (action is NotShowAction) {
                        boundBinding.bonusCompositeView.visibility = View.GONE
                    } else {
                        boundBinding.bonusCompositeView.bind(action.bonuses, action.sum, action.currency)
                    }
                }
            }
        }

        val progressFlow = viewModel.progressFlow.filterNotNull()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While progress is shown the close button is disabled, for example true gives
                // isEnabled = false, so CloseAction cannot be sent mid-operation.
                progressFlow.collect { showProgress ->
                    boundBinding.closeButton.isEnabled = !showProgress
                }
            }
        }

        // Not null-filtered: any result that is not Success clears the order sum to an empty
        // string.
        val historyFlow = viewModel.historyFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                historyFlow.collect { result ->
                    val text = when (result) {
                        is ResultWrapper.Success -> result.value.toString()
                        else -> ""
                    }
                    boundBinding.orderSum.text = text
                }
            }
        }

        val screenState = viewModel.screenState
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                screenState.collect { result ->

                    val text = when (result) {
                        is ResultWrapper.Success -> {

                            val shopNameStringResId = result.value.partner.titleId
                            val theme = requireContext().theme

                            // The format string comes from a theme attribute and the partner's
                            // title resource fills it. For example, a format "Paid to %s" with
                            // title "Shop" gives "Paid to Shop". A null titleId leaves the text
                            // empty.
                            val shopName = if (shopNameStringResId != null) {
                                val typedValue = TypedValue()
                                theme.resolveAttribute(
                                    R.attr.spaySdkSuccessPaymentShopNameStringFormat,
                                    typedValue,
                                    true
                                )
                                String.format(
                                    typedValue.string.toString(),
                                    requireContext().getString(shopNameStringResId)
                                )
                            } else {
                                ""
                            }
                            shopName
                        }
                        else -> ""
                    }
                    boundBinding.shopName.text = text
                }
            }
        }
    }

    override fun playSuccessSound() {
        // Each call creates a new MediaPlayer for the bundled sound and starts it.
        MediaPlayer.create(requireContext(), R.raw.spay_success_payment_sound).start()
    }
}
