package spay.payment

import android.content.Context
import network.HttpClientHolder
import network.NetworkClient
import okhttp3.OkHttpClient

/** The SDK's network: the context and the OkHttp client its [NetworkClient] is made of. */
class NetworkModule(val context: Context, val okHttpClient: OkHttpClient) {
    companion object {
        @JvmStatic
        fun provideClient(context: Context, okHttpClient: OkHttpClient): NetworkClient =
            NetworkClient(HttpClientHolder(okHttpClient))
    }
}

/** The [NetworkClient] of [networkModule]. */
fun NetworkClientFactory(networkModule: NetworkModule): NetworkClient =
    NetworkModule.provideClient(networkModule.context, networkModule.okHttpClient)
