package spay.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

internal class ActionHandler(
    val sPayRepository: SPayRepository,
    val sPaySdkReducer: SPaySdkReducer,
    private val fraudMonResultHandler: FraudMonResultHandler,
    private val featuresHandler: ConfigHolder,
) : SuspendProcessor() {
    override suspend fun process(request: Any, contextProvider: CoroutineDispatcher) {
        withContext(
            contextProvider + SupervisorJob(),
            ActionBody(this, request as ActionRequest, contextProvider)
        )
    }
}
