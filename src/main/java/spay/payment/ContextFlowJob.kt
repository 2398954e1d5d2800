/*
 * Collects the flow with a ContextCollector made from the session store and context; run suspends
 * until the flow completes.
 */
package spay.payment

import android.content.Context
import kotlinx.coroutines.flow.Flow

internal class ContextFlowJob(
    private val flow: Flow<Any?>,
    private val sessionStore: SuccessBinding,
    private val context: Context
) {
    suspend fun run() {
        val successFrameRendering = ContextCollector(sessionStore, context)
        flow.collect(successFrameRendering)
    }
}
