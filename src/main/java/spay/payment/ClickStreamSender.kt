/*
 * Turns an analytics metric into a clickstream raw event. The HTTP code, error code and session id
 * are added to a copy of its params when present.
 */
package spay.payment

import ru.pellalor.platform.clickstream.clickstreamlite.ClickstreamClient
import ru.pellalor.platform.clickstream.clickstreamlite.RawEvent

/** Sends the SDK's metrics to the clickstream, each with the payment session it belongs to. */
internal class ClickStreamSender(
    private val client: ClickstreamClient,
    private val sPayDataContract: SPayDataContract,
) {
    fun send(metric: AnalyticMetric) {
        val params = metric.params.toMutableMap()
        metric.httpsStatusCode?.let { params["httpCode"] = it.toString() }
        metric.errorCode?.let { params["errorCode"] = it }
        (sPayDataContract as? CheckoutStateHolder)?.let { params["sessionId"] = it.getSessionId }
        client.record(RawEvent(type = metric.eventType.name, name = metric.event.name, category = metric.screen.name, params = params))
    }
}
