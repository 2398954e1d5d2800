package spay.payment

/**
 * Metric events for when the SDK's token revoke request succeeds or fails.
 */
internal enum class ProfileEventName : MetricEvent { RQ_GOOD_REVOKE_TOKEN_SDK, RQ_FAIL_REVOKE_TOKEN_SDK }
