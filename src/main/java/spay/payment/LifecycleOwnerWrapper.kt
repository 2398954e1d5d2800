package spay.payment

import androidx.lifecycle.LifecycleOwner

/** The lifecycle a screen's collection follows. */
internal class LifecycleOwnerWrapper(private val owner: LifecycleOwner) : LifecycleOwner by owner
