/*
 * Another name for AnalyticMetric; both name the same type.
 */
package spay.payment

internal typealias AnalyticsEvent = AnalyticMetric
