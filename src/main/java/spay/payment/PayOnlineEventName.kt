/*
 * Three MetricEvent constants tied to the pay-online request.
 */
package spay.payment

internal enum class PayOnlineEventName : MetricEvent { RQ_PAY_ONLINE, RQ_GOOD_PAY_ONLINE, RQ_FAIL_PAY_ONLINE }
