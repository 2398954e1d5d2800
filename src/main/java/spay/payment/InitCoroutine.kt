package spay.payment

class InitCoroutine(private val holder: BnplErrorReducer) {
    suspend fun run() {
        holder.processEffectList()
    }
}
