/*
 * Wraps a single suspending call that loads the SDK configuration repository.
 */
package spay.payment

class SdkConfigLoadJob(
    private val configRepository: SdkConfigRepository
) {
    suspend fun run() {
        configRepository.load()
    }

}
