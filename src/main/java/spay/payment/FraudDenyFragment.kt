/*
 * Shows the fraud-deny screen and keeps FraudMonReviewViewModel informed. createBinding requires
 * four child views and throws a NullPointerException naming the first one missing. setupListeners
 * and observeState both need that binding and throw BindingNotInitializedException without it. The
 * button click, onStart and onStop each send a fraud-monitoring event, and the form state is
 * collected while the fragment is at least STARTED.
 */
package spay.payment

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import ru.evtatia.sdk.kassa.payments.R

internal class FraudDenyFragment : BaseBindingFragment<FraudMonReviewViewModel, FraudDenyBinding>() {
override fun createBinding(): ViewBinding {
    val root = layoutInflater.inflate(R.layout.spay_layout_fraud_deny, null, false)
    return root.run {
        // The views are checked in this order: message, title, container, button. Only the first
        // absent one is reported.
        val constantBankNames = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_fd_actv_message)
        if (constantBankNames != null) {
            val complementView = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_fd_actv_title)
            if (complementView != null) {
                val spacesPurchaseFailed =
                    ViewBindings.findChildViewById<LinearLayoutCompat>(this, R.id.spay_fd_llc_container)
                if (spacesPurchaseFailed != null) {
                    // The layout root must be a LinearLayoutCompat, or this cast throws
                    // ClassCastException.
                    val rootView = this as LinearLayoutCompat
                    val informationWithLinkView =
                        ViewBindings.findChildViewById<MaterialButton>(this, R.id.spay_fdb_mb_to_payment_methods)
                    if (informationWithLinkView != null) {
                // The container has to exist, but it is not stored in the binding.
                FraudDenyBinding(
                rootView,
                constantBankNames,
                complementView,
                informationWithLinkView
            )
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ${resources.getResourceName(
                                R.id.spay_fdb_mb_to_payment_methods
                            )}"
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ${resources.getResourceName(
                            R.id.spay_fd_llc_container
                        )}"
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(
                        R.id.spay_fd_actv_title
                    )}"
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(
                    R.id.spay_fd_actv_message
                )}"
            )
        }
    }
}

override fun getViewModelClass() = FraudMonReviewViewModel::class.java

override fun setupListeners() {
    val viewBinding = binding ?: throw BindingNotInitializedException
    viewBinding.informationWithLinkView.setOnClickListener {
        // Each tap on the to-payment-methods button sends ToPaymentMethodsClicked.
        viewModel.handleFraudMonEvent(ToPaymentMethodsClicked)
    }
}

override fun injectDependencies() {
    // Without an active session, viewModelFactory stays unset.
    SdkGlobals.activeSession?.let { sessionHolder ->
        viewModelFactory = sessionHolder.appComponent.viewModelFactory()
    }
}

override fun observeState() {
    val viewBinding = binding ?: throw BindingNotInitializedException
    // Null form states are filtered out before collection.
    val flow = viewModel.formState.filterNotNull()
    val state = Lifecycle.State.STARTED
    // Collection on lifecycleScope is tied to the STARTED state, and the binding is passed along
    // with the flow.
    lifecycleScope.launch(block = LifecycleFlowCollector2(this, state, flow, null, viewBinding))
}

override fun onStart() {
    super.onStart()
    // ViewStarted is sent after super.onStart, so it follows the framework's start handling.
    viewModel.handleFraudMonEvent(ViewStarted)
}

override fun onStop() {
    super.onStop()
    // Pairs with onStart, so the view model sees each visible period end with ViewStopped.
    viewModel.handleFraudMonEvent(ViewStopped)
}
}
