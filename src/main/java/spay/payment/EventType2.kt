package spay.payment

/** The screen-side event types; each is one of the metrics' [EventType]s. */
internal enum class EventType2(val eventType: EventType) {
    LC(EventType.LC), LCStart(EventType.LCStart), LCEnd(EventType.LCEnd), TOUCH(EventType.TOUCH)
}
