package spay.payment

import androidx.fragment.app.Fragment

/** A payment screen: its view model takes the screen's events, [ButtonClickEvent] when its button is clicked. */
internal abstract class SPayFragment : Fragment() {
    abstract fun viewModel(): ScreenEventHandler
}

/** Takes a screen's events. */
internal fun interface ScreenEventHandler {
    fun onEvent(event: HelperEvent)
}

/** The user clicked the screen's button. */
internal object ButtonClickEvent : HelperEvent()
