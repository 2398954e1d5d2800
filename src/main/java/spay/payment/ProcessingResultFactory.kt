package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Dagger factory that makes a new ProcessingResult on every get(); no instance is shared.
 */
internal class ProcessingResultFactory : Factory<ProcessingResult> {
    override fun get(): ProcessingResult = Preconditions.checkNotNullFromProvides(ProcessingResult())
}
