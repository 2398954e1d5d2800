/*
 * Passes the state flow's values to block while the fragment is at least minActiveState,
 * cancelling below that state and restarting on return.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun PhoneNumberAuthWebViewFragment.collectLifecycleState(
    minActiveState: Lifecycle.State,
    stateFlow: MutableStateFlow<Any>,
    block: (Any) -> Unit,
) = repeatOnLifecycle(minActiveState) {
    stateFlow.collect { block(it) }
}
