package spay.payment

import androidx.lifecycle.LifecycleOwner

/** The lifecycle a screen's collection follows, and the adapter of the hints it shows. */
internal class LifecycleOwnerWrapper(private val owner: LifecycleOwner) : LifecycleOwner by owner {
    val hintsAdapter = HintsAdapter()
}
