/*
 * Each call to run invokes the held reducer's processEffectList.
 */
package spay.payment

internal class InitCoroutine(private val holder: BnplErrorReducer) {
    suspend fun run() {
        holder.processEffectList()
    }
}
