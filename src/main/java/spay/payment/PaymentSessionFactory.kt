/*
 * A Dagger factory that builds a new PaymentSession on every get call.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class PaymentSessionFactory : Factory<PaymentSession> {
    override fun get(): PaymentSession = Preconditions.checkNotNullFromProvides(PaymentSession())
}
