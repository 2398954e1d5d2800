/*
 * Dagger factory that builds the network client from a context and an OkHttp client on each get().
 */
package spay.payment;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import network.NetworkClient;

import okhttp3.OkHttpClient;

public final class NetworkClientFactory implements Factory {

    public final Factory contextProvider;
    public final Provider okHttpProvider;

    public NetworkClientFactory(Factory contextProvider, Provider okHttpProvider) {
        this.contextProvider = contextProvider;
        this.okHttpProvider = okHttpProvider;
    }

    @Override
    public final Object get() {
        return (NetworkClient) Preconditions.checkNotNullFromProvides(NetworkModule.provideClient((Context) this.contextProvider.get(), (OkHttpClient) this.okHttpProvider.get()));
    }
}
