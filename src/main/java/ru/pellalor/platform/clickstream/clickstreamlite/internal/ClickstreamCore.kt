/*
 * When constructed, starts a background pipeline that turns stored events into HTTP uploads. A
 * coroutine on the IO dispatcher builds a callback flow over the events storage and passes it
 * through EventsFlowProcessor. It then serializes each resulting EventsPackage to JSON and POSTs
 * it to the URL in the network settings. The scope is created inline and not stored, so this class
 * keeps no handle with which to cancel the pipeline.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.EventsCallbackFlowBlock
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.EventsStorage
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder.EventsPackageBuilder
import ru.pellalor.platform.clickstream.clickstreamlite.internal.models.EventsPackage
import ru.pellalor.platform.clickstream.clickstreamlite.internal.network.ClickstreamNetworkContext
import timber.log.Timber

@PublishedApi
internal class ClickstreamCore(
    internal val eventsStorage: EventsStorage,
    internal val networkDelegate: ClickstreamNetworkContext,
    internal val eventsPackageBuilder: EventsPackageBuilder,
) {
    init {
        CoroutineScope(Dispatchers.IO).launch {
            val eventsFlow =
                callbackFlow(
                    EventsCallbackFlowBlock(eventsStorage),
                )
            // flowOn moves the upstream stages, the callback flow and the processor, onto
            // Dispatchers.Default, while the onEach network work runs in the collecting coroutine
            // on IO.
            EventsFlowProcessor(eventsFlow, this@ClickstreamCore)
                .flowOn(Dispatchers.Default)
                .onEach { pkg ->
                    val bodyString =
                        Json.encodeToString(
                            EventsPackage.serializer(),
                            pkg,
                        )
                    val networkClient = networkDelegate.networkClient
                    val request =
                        Request.Builder()
                            .url(networkDelegate.settings.url)
                            .post(bodyString.toRequestBody("application/json".toMediaType()))
                            .build()
                    try {
                        // execute blocks this coroutine's IO thread until the response arrives.
                        // The empty use block only closes the response.
                        networkClient.httpClientHolder.okHttpClient.newCall(request).execute().use { }
                    } catch (e: Exception) {
                        // A failed send is only logged, and collection goes on with the next
                        // package.
                        Timber.tag("METRIC SENT EXCEPTION").e(e)
                    }
                }.collect()
        }
    }
}
