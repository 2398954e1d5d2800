/*
 * Builds UserAuthViewModel by passing the eight injected dependencies to its constructor in the
 * same order. The object holds no state. JvmStatic makes the provider callable from Java as a
 * static method.
 */
package ru.evtatia.sdk.kassa.payments.userAuth.di

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.metrics.Reporter
import ru.evtatia.sdk.kassa.payments.payment.PaymentCallbacks
import ru.evtatia.sdk.kassa.payments.payment.PaymentRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionsRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage
import ru.evtatia.sdk.kassa.payments.tmx.TmxProfiler
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthRepository
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthViewModel

object UserAuthModule {

    /**
     * Each call builds a new instance, and the return type hides the concrete class from the
     * caller.
     */
    @JvmStatic
    fun provideUserAuthViewModel(
        reporter: Reporter,
        paymentParameters: PaymentParameters,
        tmxProfiler: TmxProfiler,
        paymentRepository: PaymentRepository,
        secureStorage: SecureStorage,
        paymentOptionsRepository: PaymentOptionsRepository,
        userAuthRepository: UserAuthRepository,
        paymentCallbacks: PaymentCallbacks
    ): ViewModel = UserAuthViewModel(
        reporter,
        paymentParameters,
        tmxProfiler,
        paymentRepository,
        secureStorage,
        paymentOptionsRepository,
        userAuthRepository,
        paymentCallbacks
    )
}
