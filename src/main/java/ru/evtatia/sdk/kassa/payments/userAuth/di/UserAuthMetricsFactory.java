/*
 * Dagger factory whose get() constructs a fresh UserAuthMetrics on every call and checks it is
 * non-null; it keeps no state between calls.
 */
package ru.evtatia.sdk.kassa.payments.userAuth.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.evtatia.sdk.kassa.payments.metrics.UserAuthMetrics;

public final class UserAuthMetricsFactory implements Factory<UserAuthMetrics> {
    public UserAuthMetricsFactory(UserAuthModule module) {
    }

    @Override // javax.inject.Provider
    public UserAuthMetrics get() {
        return (UserAuthMetrics) Preconditions.checkNotNullFromProvides(new UserAuthMetrics());
    }
}
