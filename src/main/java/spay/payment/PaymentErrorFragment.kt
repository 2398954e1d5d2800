/*
 * Shows the payment-error screen. It inflates its layout by hand, fills the subtitle from the
 * fragment arguments, plays a failure sound and routes its two buttons to the view model.
 * createViewBinding checks each required child view and throws with the resource name of a missing
 * one. The setup methods throw NullBindingError when binding is absent, so they depend on running
 * after the binding exists. Clicks send CloseAction or PayOtherAction through the view model's
 * reducer, cast to EventChannel.
 */
package spay.payment

import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R

internal class PaymentErrorFragment :
    BaseFragment<PayBindingViewModel, PaymentErrorBinding>() {

    override fun getBindingClass(): Class<PayBindingViewModel> = PayBindingViewModel::class.java

    override fun createViewBinding(): ViewBinding {
        // The layout is inflated with no parent and is not attached, so its root becomes the
        // binding root.
        val root = layoutInflater.inflate(
            R.layout.spay_layout_pay_binding_error, null, false
        )
        val subtitle = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.spay_slpbine_actv_subtitle)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.spay_slpbine_actv_title)
        val animation = ViewBindings.findChildViewById<LottieAnimationView>(
            root, R.id.spay_slpbine_lottie_failure
        )
        val primaryButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.spay_slpbine_mb_close_button)
        val secondaryButton = ViewBindings.findChildViewById<MaterialButton>(
            root, R.id.spay_slpbine_mb_pay_other_button
        )
        // All five lookups run before this check. When several views are missing, only the first
        // in the order subtitle, title, animation, close button, pay-other button is reported.
        if (subtitle == null || title == null || animation == null ||
            primaryButton == null || secondaryButton == null
        ) {
            // report the first view that is missing
            val missingId = when {
                subtitle == null -> R.id.spay_slpbine_actv_subtitle
                title == null -> R.id.spay_slpbine_actv_title
                animation == null -> R.id.spay_slpbine_lottie_failure
                primaryButton == null -> R.id.spay_slpbine_mb_close_button
                else -> R.id.spay_slpbine_mb_pay_other_button
            }
            throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(missingId)}"
            )
        }
        // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's
        // root view is of another type.
        return PaymentErrorBinding(
            root as ConstraintLayout,
            subtitle,
            title,
            primaryButton,
            secondaryButton
        )
    }

    override fun initSdk() {
        // When SdkGlobals.holder is null, sdkComponent keeps its previous value.
        SdkGlobals.holder?.let { sdkComponent = it.store.create() }
    }

    override fun observeState() {
        val stateFlow = viewModel.errorTitleState
        val subscription = Lifecycle.State.STARTED
        // The collector runs in lifecycleScope, so it is cancelled when the fragment's lifecycle
        // is destroyed. STARTED is passed to it along with errorTitleState.
        lifecycleScope.launch(
            block = SuspendingFlowCollector(this, subscription, stateFlow, null, this)
        )
    }

    override fun setupListeners() {
        val bindingOrNull = binding ?: throw NullBindingError
        // The secondary button is the pay-other view and the primary button is the close view,
        // matching the IDs used in createViewBinding.
        bindingOrNull.secondaryButton.setOnClickListener { onSecondaryButtonClick(this, it) }
        val bindingOrNull2 = binding ?: throw NullBindingError
        bindingOrNull2.primaryButton.setOnClickListener { onPrimaryButtonClick(this, it) }
    }

    override fun setupViews() {
        val subtitleView: TextView = (binding ?: throw NullBindingError).subtitleView
        // A missing arguments bundle or a missing "subTitle" key leaves the subtitle empty.
        val subtitle = arguments?.getString("subTitle")
        subtitleView.text = subtitle ?: ""
        // The failure sound starts every time setupViews runs.
        MediaPlayer.create(requireContext(), R.raw.spay_failure_payment_sound).start()
    }

    companion object {

        @JvmStatic
        private fun onPrimaryButtonClick(fragment: PaymentErrorFragment, view: View) {
            val viewModel = fragment.viewModel
            val event: Any = CloseButtonEvent
            // The event is fixed to CloseButtonEvent, so only the first branch runs. The cast
            // throws ClassCastException if the reducer is not an EventChannel.
            when (event) {
                CloseButtonEvent -> {
                    (viewModel.reducer as EventChannel).send(CloseAction.INSTANCE)
                }

                PayOtherButtonEvent -> {
                    (viewModel.reducer as EventChannel).send(PayOtherAction)
                }
            }
        }

        @JvmStatic
        private fun onSecondaryButtonClick(fragment: PaymentErrorFragment, view: View) {
            val viewModel = fragment.viewModel
            val event: Any = PayOtherButtonEvent
            // The event is fixed to PayOtherButtonEvent, so this handler always sends
            // PayOtherAction.
            when (event) {
                CloseButtonEvent -> {
                    (viewModel.reducer as EventChannel).send(CloseAction.INSTANCE)
                }

                PayOtherButtonEvent -> {
                    (viewModel.reducer as EventChannel).send(PayOtherAction)
                }
            }
        }
    }
}
