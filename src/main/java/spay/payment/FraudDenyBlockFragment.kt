/*
 * Displays a screen whose only action is a return-to-shop button, which sends
 * ReturnToShopClickEvent to FraudDenyViewModel. State from the view model is consumed into the
 * binding while the fragment is at least STARTED, and null states are skipped. Start and stop are
 * also reported to the view model as events. restoreState takes the session id from the global
 * session when one exists and otherwise leaves it unchanged.
 */
package spay.payment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.flow.filterNotNull

internal class FraudDenyBlockFragment : BaseBindingFragment<FraudDenyViewModel, StateConsumerHolder>() {

    override fun inflateBinding(): ViewBinding =
        StateConsumerHolder.inflate(layoutInflater)

    override fun getViewModelClass(): Class<FraudDenyViewModel> =
        FraudDenyViewModel::class.java

    override fun bindListeners() {
        requireBinding().returnToShopButton.setOnClickListener {
            viewModel().onEvent(ReturnToShopClickEvent)
        }
    }

    override fun restoreState() {
        SdkGlobals.session?.let {
            sessionId = it.sessionData.sessionId
        }
    }

    /**
     * filterNotNull drops null states, so the binding only ever consumes real states.
     */
    override fun observeState() = with(requireBinding()) {
        viewModel().stateFlow.filterNotNull()
            .consumeIn(this@FraudDenyBlockFragment, Lifecycle.State.STARTED, this)
    }

    override fun onStart() {
        super.onStart()
        viewModel().onEvent(FragmentStartedEvent)
    }

    override fun onStop() {
        super.onStop()
        viewModel().onEvent(FragmentStoppedEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }
}
