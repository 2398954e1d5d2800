/*
 * An analytics metric: an event, a screen, a type, optional params, and optional HTTP and error
 * codes.
 */
package spay.payment

internal interface MetricEvent {
    val name: String
}

internal data class AnalyticMetric(
    val event: MetricEvent,
    val screen: ScreenName,
    val eventType: EventType,
    val params: Map<String, String> = emptyMap(),
    val httpsStatusCode: Int? = null,
    val errorCode: String? = null,
) {
    /**
     * Takes an EventType2 and keeps only its eventType value.
     */
    constructor(eventName: MetricEvent, screenName: ScreenName, eventType: EventType2) :
        this(eventName, screenName, eventType.eventType)
}
