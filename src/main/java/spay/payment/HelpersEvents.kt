package spay.payment

import androidx.activity.OnBackPressedCallback

internal object CloseHelpersEvent : HelperEvent()

internal object CheckHelpersEvent : HelperEvent()

internal object HelpersAppearedEvent : HelperEvent()

internal object HelpersDisappearedEvent : HelperEvent()

internal object HelpersListRequestEvent : HelperEvent()

/** Back pressed on the helpers screen: it closes like its close button. */
internal typealias DispatchedEvent = CloseHelpersEvent

/** The back press callback of the helpers screen. */
internal typealias DispatchPayload = OnBackPressedCallback

/** The helpers screen's metrics. */
internal enum class HelpersMetric : MetricEvent {
    TOUCH_CANCEL, LC_HELPERS_VIEW_APPEARED, LC_HELPERS_VIEW_DISAPPEARED, TOUCH_MAKE_TRANSFER, TOUCH_MAKE_CARD
}

/** The user cancelled the SDK: the flow is over without a payment. */
internal object CancelClickedAction : SdkAction()

/** Open the payment in parts (BNPL). */
internal object OpenFcAction : SdkAction()

/** Open the helpers screen with [snapshot]'s list. */
internal data class OpenHelpersAction(val snapshot: HelpersSnapshot) : SdkAction()

/** The helpers list the helpers screen opens with. */
internal data class HelpersSnapshot(val listProvider: ListProvider)

/** The payment in parts is chosen. */
internal object BnplPartsState : OutcomeState()
