/*
 * Collects analytic metrics and forwards them to a click-stream sender, holding them until a
 * sender exists. When the feature flag is on, initialize picks the stand-specific app id and URL
 * from the SDK config and builds the client through initializeTrackly. It then sends the held
 * metrics in arrival order. The sender and the initialized flag live in the companion, so every
 * instance shares them, while each instance has its own queue. Calls to trackMetric before
 * initialize are queued, and calls after it go straight to the sender.
 */
package spay.payment

import android.content.Context
import java.util.LinkedList
import ru.pellalor.platform.clickstream.clickstreamlite.ClickstreamClient
import ru.pellalor.platform.clickstream.clickstreamlite.internal.ClickstreamCore
import ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration.ClickstreamSettings
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.ClickstreamConfigProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.ClickstreamData
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder.PayloadBuilder
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder.PayloadBuilderWrapper
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.AppContextProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.DeviceProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.EventProviders
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.ApplicationInfoProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdHelper
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdHolder
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.DeviceIdProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.SecureDeviceIdGetter
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.SettingsProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers.TimeProvider
import ru.pellalor.platform.clickstream.clickstreamlite.internal.factory.ClickstreamFactory
import ru.pellalor.platform.clickstream.clickstreamlite.internal.network.ClickstreamNetworkContext
import spay.sdk.domain.model.response.SPaySdkConfig
import timber.log.Timber

internal class AnalyticsManager(
    private val context: Context,
    private val featuresHandler: ConfigHolder,
    private val sPayDataContract: SPayDataContract,
    private val userIdManager: UserIdManager
) {

    /**
     * Per-instance FIFO buffer: add appends at the tail and pop takes from the head, so metrics
     * are sent in the order they were tracked.
     */
    private val queue = LinkedList<AnalyticMetric>()

    fun initialize(config: SPaySdkConfig, networkClientBuilder: NetworkClientBuilder) {
        if (FeatureToggleUtils.isEnabled(featuresHandler, FeatureFlag.CLICKSTREAM_METRICS, null)) {
            val stand = StandProvider.current()
            // Picks the first schema whose normalized stand equals the current stand; a null
            // schema or stand becomes an empty name, and with no match standConfig is null.
            val standConfig = config.schemas.firstOrNull {
                val standName = it?.stand?.let { name -> ConfigStrings.normalize(name) } ?: ""
                stand == standName
            }
            // With no matching schema, both the id and the URL fall back to empty strings, and the
            // client is still built with them.
            val clickStreamAppId = standConfig?.clickStreamAppId?.let { ConfigStrings.normalize(it) } ?: ""
            val clickStreamUrl = standConfig?.clickStreamUrl?.let { ConfigStrings.normalize(it) } ?: ""
            initializeTrackly(clickStreamAppId, clickStreamUrl, networkClientBuilder)
        }

        // Because sender is shared, this is true if any earlier initialize built one, even when
        // the flag is now off.
        initialized = sender != null

        // If a send throws, the loop stops and the rest stay queued; the failing metric was
        // already popped and is not retried.
        try {
            while (queue.isNotEmpty()) {
                val metric = queue.pop()
                sender?.send(metric)
            }
        } catch (t: Throwable) {
            Timber.i("Exception while sending inner analytics")
        }
    }

    private fun initializeTrackly(
        clickStreamAppId: String,
        clickStreamUrl: String,
        networkClientBuilder: NetworkClientBuilder
    ) {
        val applicationContext = context.applicationContext
        val clickstreamSettings = ClickstreamSettings(clickStreamUrl, clickStreamAppId)
        val configProvider = ClickstreamConfigProvider(
            clickstreamSettings,
            ClickstreamFactory.timer.value
        )
        val networkContext = ClickstreamNetworkContext(
            clickstreamSettings, NetworkClientFactory(
                networkClientBuilder.networkModule
            )
        )
        val appContextProvider = AppContextProvider(
            applicationContext, clickstreamSettings
        )
        // the device id helper is created once and shared through the factory
        if (ClickstreamFactory.deviceIdHelper == null) {
            ClickstreamFactory.deviceIdHelper = DeviceIdHelper(applicationContext, SecureDeviceIdGetter())
        }
        // The cast requires the shared helper to implement DeviceIdProvider; otherwise it throws
        // ClassCastException.
        val deviceIdProvider = ClickstreamFactory.deviceIdHelper as DeviceIdProvider
        val deviceProviders = DeviceProviders(
            applicationContext,
            deviceIdProvider,
            DeviceIdHolder(deviceIdProvider)
        )
        // Each call replaces the factory's device providers; this same object is handed to the
        // client below and receives the login hash.
        ClickstreamFactory.deviceProviders = deviceProviders
        val clickstreamClient = ClickstreamClient(
            ClickstreamData(
                ClickstreamCore(
                    configProvider,
                    networkContext,
                    PayloadBuilder(
                        appContextProvider,
                        deviceProviders
                    )
                ),
                PayloadBuilderWrapper(
                    EventProviders(
                        applicationContext,
                        ApplicationInfoProvider(applicationContext),
                        TimeProvider(),
                        SettingsProvider(applicationContext, clickstreamSettings)
                    )
                )
            ),
            ClickstreamFactory.deviceProviders
        )
        val userLoginHash = userIdManager.hashedLoginId()
        ClickstreamFactory.deviceProviders?.let {
            it.userLoginHash = userLoginHash
        }
        // Replaces any earlier sender in the companion.
        sender = ClickStreamSender(clickstreamClient, sPayDataContract)
    }

    fun send(analyticMetric: AnalyticMetric) = trackMetric(analyticMetric)

    /**
     * Uses the shared flag, so an instance created after initialization skips its queue entirely.
     */
    fun trackMetric(analyticMetric: AnalyticMetric) {
        if (!initialized) {
            queue.add(analyticMetric)
        } else {
            sender?.send(analyticMetric)
        }
    }

    internal companion object {
        /**
         * Shared across instances and set only by initialize.
         */
        private var initialized = false
        private var sender: ClickStreamSender? = null
    }

}
