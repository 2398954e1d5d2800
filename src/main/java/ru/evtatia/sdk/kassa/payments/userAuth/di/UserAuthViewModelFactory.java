/*
 * Assembles the user-auth ViewModel for Dagger from eight dependency sources held in final fields.
 * Each get() call resolves every source and hands the results to
 * UserAuthModule.provideUserAuthViewModel, then rejects a null result. Nothing is cached here, so
 * whether instances are shared between calls depends on what each source returns.
 */
package ru.evtatia.sdk.kassa.payments.userAuth.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters;
import ru.evtatia.sdk.kassa.payments.di.module.PaymentOptionsRepositoryFactory;
import ru.evtatia.sdk.kassa.payments.metrics.Reporter;
import ru.evtatia.sdk.kassa.payments.payment.PaymentCallbacks;
import ru.evtatia.sdk.kassa.payments.payment.PaymentRepository;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionsRepository;
import ru.evtatia.sdk.kassa.payments.secure.SecureStorage;
import ru.evtatia.sdk.kassa.payments.tmx.TmxProfiler;
import ru.evtatia.sdk.kassa.payments.userAuth.UserAuthRepository;

public final class UserAuthViewModelFactory implements Factory<ViewModel> {
    public final Provider<Reporter> metrics;
    /**
     * Dagger's Factory is itself a Provider, so get() resolves this field the same way as the
     * others.
     */
    public final Factory<PaymentParameters> paymentParameters;
    public final Provider<TmxProfiler> tmx;
    public final Provider<PaymentRepository> payment;
    public final Provider<SecureStorage> secure;
    /**
     * Held as the concrete factory class; its get() result is cast to PaymentOptionsRepository
     * when the ViewModel is built, and the cast throws if the object is of another type.
     */
    public final PaymentOptionsRepositoryFactory paymentOptions;
    /**
     * Written fully qualified because the simple name Provider already refers to the imported
     * javax.inject.Provider.
     */
    public final dagger.internal.Provider<UserAuthRepository> userAuthDependency;
    public final Provider<PaymentCallbacks> paymentCallbacks;

    public UserAuthViewModelFactory(
            UserAuthModule module,
            Provider<Reporter> metrics,
            Factory<PaymentParameters> paymentParameters,
            Provider<TmxProfiler> tmx,
            Provider<PaymentRepository> payment,
            Provider<SecureStorage> secure,
            PaymentOptionsRepositoryFactory paymentOptions,
            dagger.internal.Provider<UserAuthRepository> userAuthDependency,
            Provider<PaymentCallbacks> paymentCallbacks
    ) {

        this.metrics = metrics;
        this.paymentParameters = paymentParameters;
        this.tmx = tmx;
        this.payment = payment;
        this.secure = secure;
        this.paymentOptions = paymentOptions;
        this.userAuthDependency = userAuthDependency;
        this.paymentCallbacks = paymentCallbacks;
    }

    @Override // javax.inject.Provider
    public ViewModel get() {
        // Java evaluates the arguments left to right, so the sources are queried in parameter
        // order; an exception from any of them ends the call before the module method runs.
        return (ViewModel) Preconditions.checkNotNullFromProvides(UserAuthModule.provideUserAuthViewModel(
                this.metrics.get(),
                this.paymentParameters.get(),
                this.tmx.get(),
                this.payment.get(),
                this.secure.get(),
                (PaymentOptionsRepository) this.paymentOptions.get(),
                this.userAuthDependency.get(),
                this.paymentCallbacks.get()));
    }
}
