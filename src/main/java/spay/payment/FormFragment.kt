package spay.payment

import androidx.fragment.app.Fragment

/** A form screen: its view model takes the form's events, [SubmitClicked] when the user sends it. */
internal abstract class FormFragment : Fragment() {
    abstract val viewModel: EventHandler
}

/** The user sent the form. */
internal object SubmitClicked
