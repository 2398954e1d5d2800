/*
 * A continuation that stores the resumed value and re-enters resolveAuthStrategy with null
 * arguments and itself.
 */
package spay.payment

import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.RedirectActivity

internal class RedirectFlowContinuation(
    private val handler: AuthStrategyResolver,
    impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var activity: RedirectActivity? = null
    var iterator: Iterator<Any?>? = null
    var result: Any? = null
    var resumeLabel: Int = 0

    override fun invokeSuspend(value: Any?): Any? {
        this.result = value
        // marks the continuation as being resumed
        resumeLabel = resumeLabel or Integer.MIN_VALUE
        val outcome = handler.resolveAuthStrategy(null, null, this)
        return outcome
    }
}
