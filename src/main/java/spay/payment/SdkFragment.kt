package spay.payment

import androidx.lifecycle.LifecycleOwner

/** A fragment of the SDK's screens. */
internal interface SdkFragment : LifecycleOwner
