package spay.payment

class PayOnlineContinuation(private val service: SPayRepositoryImpl) {
    suspend fun payOnline() = service.payOnline(null)
}
