package spay.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/** A fragment that collects its view model's flows while it is started and shows their states. */
internal abstract class FragmentHost : Fragment() {
    abstract fun render(state: Any?)

    abstract fun viewModel(): ViewModel
}
