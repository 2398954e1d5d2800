// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package spay.payment

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption state for service.requestBnplPlan; invokeSuspend stores the resumed outcome in result
 * and re-enters that method with this continuation.
 */
internal class BnplPlanContinuation(
	private val service: OnlineGatewayImpl,
	completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

	var repository: OnlineGatewayImpl? = null
	var result: Any? = null
	var label: Int = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Setting the sign bit flags a resumption while leaving the lower bits of label unchanged.
		this.label = this.label or Int.MIN_VALUE
		return service.requestBnplPlan(null, this)
	}
}
