/*
 * Suspends until the owner's lifecycle is destroyed, collecting the flow each time the lifecycle
 * reaches minState and cancelling that collection whenever it falls below.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class RepeatOnLifecycleCollector(
    private val owner: LifecycleOwnerWrapper,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any>,
    private val collector: ValueCollector,
) {
    suspend fun collect() {
        owner.repeatOnLifecycle(minState) {
            flow.collect(collector)
        }
    }
}
