// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.payment

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption state for owner.emit, which invokeSuspend re-enters with this continuation after
 * storing the resumed outcome in result.
 */
internal class EmitContinuation3(
	private val owner: PaymentEmitter, completion: Continuation<Any?>?) :
	ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks the call as a resumption, and the lower bits keep their earlier
        // value.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
	}
}
