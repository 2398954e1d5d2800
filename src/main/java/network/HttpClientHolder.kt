/*
 * Wraps a single OkHttpClient so it can be passed or injected as one value.
 */
package network

import okhttp3.OkHttpClient

class HttpClientHolder(val okHttpClient: OkHttpClient)
