/*
 * A Dagger factory that gives a new PaymentFlow on each get call.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class PaymentFlowFactory : Factory<PaymentFlow> {
    override fun get(): PaymentFlow = Preconditions.checkNotNullFromProvides(PaymentFlow())
}
