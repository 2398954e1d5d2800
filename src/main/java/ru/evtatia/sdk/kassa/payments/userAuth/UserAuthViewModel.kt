package ru.evtatia.sdk.kassa.payments.userAuth

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.metrics.Reporter
import ru.evtatia.sdk.kassa.payments.payment.PaymentCallbacks
import ru.evtatia.sdk.kassa.payments.payment.PaymentRepository
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionsRepository
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage
import ru.evtatia.sdk.kassa.payments.tmx.TmxProfiler

/** The user-auth feature's view model, built by UserAuthModule with the host's dependencies. */
class UserAuthViewModel(
    val reporter: Reporter,
    val paymentParameters: PaymentParameters,
    val tmxProfiler: TmxProfiler,
    val paymentRepository: PaymentRepository,
    val secureStorage: SecureStorage,
    val paymentOptionsRepository: PaymentOptionsRepository,
    val userAuthRepository: UserAuthRepository,
    val paymentCallbacks: PaymentCallbacks
) : ViewModel()
