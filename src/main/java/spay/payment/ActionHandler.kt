/*
 * Runs an action request on the given dispatcher, with a fresh SupervisorJob added to that
 * context, and hands the work to an ActionBody that gets this handler and so reaches its
 * repository, reducer and features handler. handle is a second entry point that goes straight to
 * process.
 */
package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class ActionHandler(
    val sPayRepository: SPayRepository,
    val sPaySdkReducer: SPaySdkReducer,
    private val fraudMonResultHandler: FraudMonResultHandler,
    val featuresHandler: FeaturesHandler,
) : SuspendProcessor() {
    /**
     * The request must be an ActionRequest; any other type fails the cast with ClassCastException
     * before any work starts.
     */
    override suspend fun process(request: Any, contextProvider: CoroutineDispatcher) {
        withContext(
            contextProvider + SupervisorJob(),
            ActionBody(this, request as ActionRequest, contextProvider)
        )
    }

    suspend fun handle(callback: SdkCallback, dispatcher: CoroutineDispatcher) = process(callback, dispatcher)
}

/** The payment token request [ActionHandler] handles. */
internal typealias SdkCallback = ActionRequest
