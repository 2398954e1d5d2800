/*
 * The event types attached to analytics metrics, sent as the clickstream event's type.
 */
package spay.payment

internal enum class EventType { LC, LCEnd, LCStart, RQ, RQ_FAIL, RQ_GOOD, ST_SAVE, TOUCH }
