/*
 * Collects a nullable flow while the fragment is at least minActiveState, restarting on each
 * re-entry; a null flow collects nothing.
 */
package spay.payment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun SdkFragment.collectLifecycleFlow(
    minActiveState: Lifecycle.State,
    stateFlow: Flow<Any>?,
    block: (Any) -> Unit,
) = repeatOnLifecycle(minActiveState) {
    stateFlow?.collect { block(it) }
}
