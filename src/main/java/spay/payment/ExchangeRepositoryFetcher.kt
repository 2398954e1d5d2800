package spay.payment

import kotlinx.coroutines.CoroutineDispatcher

internal class ExchangeRepositoryFetcher(private val repository: SPayRepository) : SuspendProcessor() {
    override suspend fun process(request: Any, dispatcher: CoroutineDispatcher): Any {
        // No request ever matches the expected type, so the cast always fails.
        throw ClassCastException()
    }
}
