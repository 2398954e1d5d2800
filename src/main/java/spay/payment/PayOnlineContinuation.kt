package spay.payment

internal class PayOnlineContinuation(private val service: SPayRepositoryImpl) {
    suspend fun payOnline() = service.payOnline(null)
}
