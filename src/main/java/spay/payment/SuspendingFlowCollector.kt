package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects given flow when this [Fragment]'s [Lifecycle] is in [minState] state.
 * @see [androidx.lifecycle.repeatOnLifecycle]
 *
 * Example: ```fragment.collectOnLifecycle(Lifecycle.State.STARTED, flow, consumer)```
 *
 * @param minState [Lifecycle.State] to flow collection from
 * @param flow [Flow] instance to collect
 * @param consumer [SecondaryStateConsumer] callback to emit data
 *
 * @suppress because it's internal API
 */
@Suppress("NOTHING_TO_INLINE") // fun is just a simple wrapper
internal suspend inline fun <T : Any> PaymentErrorFragment.collectOnLifecycle(
    minState: Lifecycle.State,
    flow: StateFlow<T?>,
    consumer: SecondaryStateConsumer<T>
) = repeatOnLifecycle(minState) { flow.collect(consumer::invoke) }
