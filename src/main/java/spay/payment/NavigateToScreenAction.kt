package spay.payment

/** The SDK's screens. */
internal enum class Screen { WebView }

/** Back from a screen to [screen]'s predecessor. */
internal data class NavigateToScreenAction(val screen: Screen, val animate: Boolean = true) : SdkAction()

/** Back to the order screen. */
internal object BackToOrderAction : SdkAction()
