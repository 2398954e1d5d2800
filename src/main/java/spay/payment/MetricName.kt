package spay.payment

internal enum class MetricName : MetricEvent { LC_LIST_CARD_VIEW_APPEARED, LC_LIST_CARD_VIEW_DISAPPEARED, TOUCH_CARD }
