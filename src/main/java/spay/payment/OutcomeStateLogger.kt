/*
 * Each invocation debug-logs the held outcome state under the "setState" tag.
 */
package spay.payment

import timber.log.Timber

internal class OutcomeStateLogger(private val outcome: OutcomeState) : () -> Unit {

    private fun logOutcomeState() {
        Timber.tag("setState").d("setOnlyOutcomeState: $outcome")
    }

    override fun invoke() = logOutcomeState()
}
