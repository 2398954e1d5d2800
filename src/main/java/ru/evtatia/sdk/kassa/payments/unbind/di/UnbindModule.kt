package ru.evtatia.sdk.kassa.payments.unbind.di

import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.kassa.payments.metrics.Reporter
import ru.evtatia.sdk.kassa.payments.unbind.UnbindViewModel
import ru.evtatia.sdk.kassa.payments.unbind.impl.UnbindInteractor

object UnbindModule {

    /**
     * Static for Java callers; the view model is returned as a plain ViewModel.
     */
    @JvmStatic
    fun provideUnbindViewModel(reporter: Reporter, interactor: UnbindInteractor): ViewModel =
        UnbindViewModel(reporter, interactor)
}
