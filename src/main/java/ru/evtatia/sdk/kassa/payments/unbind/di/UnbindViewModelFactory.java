/*
 * Builds the unbind screen's ViewModel for Dagger: each get() call resolves the reporter and
 * interactor providers and passes both to UnbindModule.provideUnbindViewModel.
 */
package ru.evtatia.sdk.kassa.payments.unbind.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.kassa.payments.metrics.Reporter;
import ru.evtatia.sdk.kassa.payments.unbind.impl.UnbindInteractor;

public final class UnbindViewModelFactory implements Factory<ViewModel> {
    public final Provider<Reporter> metrics;
    public final Provider<UnbindInteractor> interactor;

    public UnbindViewModelFactory(UnbindModule sdkConfig, Provider<Reporter> metrics, Provider<UnbindInteractor> interactor) {
        this.metrics = metrics;
        this.interactor = interactor;
    }

    @Override // javax.inject.Provider
    public ViewModel get() {
        // Both providers are queried again on every call, and checkNotNullFromProvides throws if
        // the module method returns null.
        return (ViewModel) Preconditions.checkNotNullFromProvides(UnbindModule.provideUnbindViewModel(this.metrics.get(), this.interactor.get()));
    }
}
