package spay.payment

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

/** The views of `spay_layout_fraud_deny`: the server's header, decline text and button text. */
internal class FraudDenyBinding(
    private val rootView: LinearLayoutCompat,
    @JvmField val subtitleView: AppCompatTextView,
    @JvmField val titleView: AppCompatTextView,
    @JvmField val informationWithLinkView: MaterialButton,
) : ViewBinding {
    @JvmField val captionView: TextView = informationWithLinkView

    override fun getRoot(): LinearLayoutCompat = rootView
}

/** The texts of a header: title, subtitle and caption. */
internal class HeaderTextModel(
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val caption: String,
)

/** Shows [flow]'s fraud-monitoring forms on [binding] while [fragment] is at least [minState]. */
internal class LifecycleFlowCollector2(
    private val fragment: FraudDenyFragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<FraudMonFormState>,
    private val continuation: Continuation<Unit>?,
    private val binding: FraudDenyBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.repeatOnLifecycle(minState) {
        flow.map { HeaderTextModel(it.title, it.description, it.confirmButtonText) }.collect(HeaderTextCollector(binding))
    }
}

/* The fraud-deny screen's events under the names it sends them. */
internal typealias ToPaymentMethodsClicked = BackToPaymentMethodsClicked
internal typealias ViewStarted = DenyViewAppeared
internal typealias ViewStopped = DenyViewDisappeared
