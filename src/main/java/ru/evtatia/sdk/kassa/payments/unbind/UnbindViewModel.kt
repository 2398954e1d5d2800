package ru.evtatia.sdk.kassa.payments.unbind

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.metrics.Reporter
import ru.evtatia.sdk.kassa.payments.unbind.impl.UnbindInteractor

/** The unbind feature's view model, built by UnbindModule with what it is given. */
class UnbindViewModel(
    val reporter: Reporter,
    val interactor: UnbindInteractor
) : ViewModel()
