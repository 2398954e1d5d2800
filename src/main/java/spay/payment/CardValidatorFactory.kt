/*
 * A Dagger factory that returns a new CardValidator on each get call.
 */
package spay.payment

import dagger.internal.Factory
import dagger.internal.Preconditions

internal class CardValidatorFactory : Factory<CardValidator> {
    override fun get(): CardValidator = Preconditions.checkNotNullFromProvides(CardValidator())
}
