/*
 * Dagger factory for PaymentOptionsRepository that passes each get() call to the wrapped provider
 * and keeps no instance itself.
 */
package ru.evtatia.sdk.kassa.payments.di.module

import dagger.internal.Factory
import javax.inject.Provider
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionsRepository

class PaymentOptionsRepositoryFactory(
    private val repository: Provider<PaymentOptionsRepository>
) : Factory<PaymentOptionsRepository> {

    override fun get(): PaymentOptionsRepository = repository.get()
}
