package spay.payment

/** An event of the web view screen. */
internal sealed class WebViewEvent

internal object BackClickedEvent : WebViewEvent()

internal object ShareClickedEvent : WebViewEvent()

internal object WebViewAppearedEvent : WebViewEvent()

internal object WebViewDisappearedEvent : WebViewEvent()

/** The web view screen's metrics. */
internal enum class WebViewMetric : MetricEvent { TOUCH_BACK, TOUCH_SHARE, LC_WEB_VIEW_APPEARED, LC_WEB_VIEW_DISAPPEARED }

/** Opens the redirect links of the web view. */
internal interface RedirectUrlProcessor

/** A screen with a web view whose [urlProcessor] knows the link that ends its page. */
internal interface PaymentHost {
    val urlProcessor: RedirectUrlProcessor
}
