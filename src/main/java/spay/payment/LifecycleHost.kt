package spay.payment

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

/** A screen that collects a flow itself while its lifecycle allows. */
interface LifecycleHost : LifecycleOwner, FlowCollector<Any?>
