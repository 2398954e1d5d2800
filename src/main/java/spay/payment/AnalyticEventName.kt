/*
 * Three metric events; each enum constant's name serves as the MetricEvent name.
 */
package spay.payment

internal enum class AnalyticEventName : MetricEvent {
    LC_DENY_VIEW_APPEARED, LC_DENY_VIEW_DISAPPEARED, TOUCH_TO_PAYMENT_METHODS_BUTTON
}
