package spay.payment

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.evtatia.sdk.kassa.payments.R

/** The fraud-monitoring block: the server's decline texts; the user can only go back to the shop. */
internal class FraudDenyViewModel(
    private val analyticsManager: AnalyticsManager,
    private val reducer: SPaySdkReducer,
    storage: PaymentStateStore,
) : ViewModel() {

    val stateFlow: StateFlow<FraudMonFormState?> = MutableStateFlow(
        (storage.state.value.outcome as? OutcomeState.FraudMonReview)?.response?.fraudMonCheckResult()?.formParameters
            ?.let { FraudMonFormState(it.header.orEmpty(), it.textDecline.orEmpty(), it.buttonDeclineText.orEmpty()) }
    )

    fun onEvent(event: FraudDenyBlockEvent) = when (event) {
        ReturnToShopClickEvent -> reducer.dispatch(CloseAction.INSTANCE)
        FragmentStartedEvent -> analyticsManager.trackMetric(
            AnalyticMetric(AnalyticEventName.LC_DENY_VIEW_APPEARED, ScreenName.DENY_VIEW, EventType2.LCStart)
        )
        FragmentStoppedEvent -> analyticsManager.trackMetric(
            AnalyticMetric(AnalyticEventName.LC_DENY_VIEW_DISAPPEARED, ScreenName.DENY_VIEW, EventType2.LCEnd)
        )
    }
}

internal sealed class FraudDenyBlockEvent

internal object ReturnToShopClickEvent : FraudDenyBlockEvent()

internal object FragmentStartedEvent : FraudDenyBlockEvent()

internal object FragmentStoppedEvent : FraudDenyBlockEvent()

/** The views of `spay_layout_fraud_deny_block`; it shows the block's texts it is given. */
internal class StateConsumerHolder(
    private val rootView: LinearLayoutCompat,
    val titleView: AppCompatTextView,
    val messageView: AppCompatTextView,
    val returnToShopButton: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView

    operator fun invoke(state: FraudMonFormState) {
        titleView.text = state.title
        messageView.text = state.description
    }

    companion object {
        fun inflate(inflater: LayoutInflater): StateConsumerHolder {
            val root = inflater.inflate(R.layout.spay_layout_fraud_deny_block, null, false)
            val ids = listOf(R.id.spay_fdb_actv_title, R.id.spay_fdb_actv_message, R.id.spay_fdb_mb_return_to_shop)
            val views = ids.map {
                ViewBindings.findChildViewById<android.view.View>(root, it)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(it)}")
            }
            return StateConsumerHolder(
                root as LinearLayoutCompat, views[0] as AppCompatTextView, views[1] as AppCompatTextView,
                views[2] as MaterialButton
            )
        }
    }
}

/** Gives this flow's states to [consumer] while [owner] is at least [minState]. */
internal fun <T : FraudMonFormState> Flow<T>.consumeIn(owner: LifecycleOwner, minState: Lifecycle.State, consumer: StateConsumerHolder) {
    owner.lifecycleScope.launch { owner.repeatOnLifecycle(minState) { collect { consumer(it) } } }
}
