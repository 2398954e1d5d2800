/*
 * Wraps a single auth request so that run passes it and the dispatcher to the auth components for
 * processing.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher

class FetchCoroutine(
    private val holder: AuthComponents,
    private val request: AuthRequest,
    private val dispatcherHolder: CoroutineDispatcher,
) {
    suspend fun run() {
        holder.processAndUnit(request, dispatcherHolder)
    }
}
