package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

/** The error screen's close button was tapped. */
internal object CloseButtonEvent

/** The error screen's "pay with another" button was tapped. */
internal object PayOtherButtonEvent

/** Back from a decline to pay another way. */
internal object PayOtherAction : SdkAction()

/** The user closed the SDK: the flow is over without a payment. */
internal object SdkClosedState : OutcomeState(), TerminalOutcome

/** Where the screens send their actions. */
internal interface EventChannel {
    fun send(action: SdkAction)
}

/** A screen's binding was used outside its view's life. */
internal object NullBindingError : IllegalStateException("The binding is used outside the view's life")

/** Shows [flow]'s error titles on [consumer]'s title while [fragment] is at least [minState]. */
internal class SuspendingFlowCollector(
    private val fragment: PaymentErrorFragment,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<Int>,
    private val continuation: Continuation<Unit>?,
    private val consumer: PaymentErrorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.repeatOnLifecycle(minState) {
        flow.collect { (consumer.binding ?: throw NullBindingError).titleView.setText(it) }
    }
}

