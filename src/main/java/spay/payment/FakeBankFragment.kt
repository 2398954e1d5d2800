/*
 * Shows the fake bank screen. createBinding inflates a layout whose title and description views
 * must both exist. injectDependencies takes the view model factory from the active session.
 * observeState collects the view model's non-null screen state while the fragment is at least
 * STARTED. The fragment itself implements emit, so collected values end up in a
 * FakeBankAuthCollector.
 */
package spay.payment

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import ru.evtatia.sdk.kassa.payments.R

internal class FakeBankFragment : BaseBindingFragment<FakeBankViewModel, FakeBankBinding>(), LifecycleHost {
    /**
     * A new FakeBankAuthCollector is created for every emitted value.
     */
    override suspend fun emit(value: Any?) { FakeBankAuthCollector(this).emit(value) }
    override fun getViewModelClass() = FakeBankViewModel::class.java

    override fun injectDependencies() {
        // With no active session, viewModelFactory is left unset.
        SdkGlobals.activeSession?.let { sessionHolder ->
            viewModelFactory = sessionHolder.appComponent.viewModelFactory()
        }
    }

    override fun observeState() {
        val flow = viewModel.screenState.filterNotNull()
        val state = Lifecycle.State.STARTED
        // The launch runs on lifecycleScope, so the collection is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch(block = LifecycleFlowCollectorJob(this, state, flow, null, this))
    }

    override fun createBinding(): ViewBinding {
        // Inflated with no parent, so the root's layout params are not applied at this point.
        val root = layoutInflater.inflate(R.layout.spay_layout_fake_bank, null, false)
        return root.run {
            val rootView = this as LinearLayoutCompat
            // Both text views are only checked for presence, because FakeBankBinding receives just
            // the root. A missing view throws a NullPointerException naming its resource.
            val constantBankNames =
                ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_slfb_tv_fake_bank_description)
            if (constantBankNames != null) {
                val complementView =
                    ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.spay_slfb_tv_fake_bank_title)
                if (complementView != null) {
                    FakeBankBinding(rootView)
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ${resources.getResourceName(
                            R.id.spay_slfb_tv_fake_bank_title
                        )}"
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(
                        R.id.spay_slfb_tv_fake_bank_description
                    )}"
                )
            }
        }
    }

}
