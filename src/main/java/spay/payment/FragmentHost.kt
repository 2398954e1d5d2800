package spay.payment

import androidx.lifecycle.LifecycleOwner

/** A fragment that collects its view model's flows while it is started and shows their states. */
internal interface FragmentHost : LifecycleOwner {
    fun render(state: Any?)
}
