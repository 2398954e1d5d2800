package spay.payment

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A screen of the SDK that collects flows itself while it is started. */
interface SdkLifecycleOwner : LifecycleOwner, FlowCollector<Any?>

/** The block that collects [flow] into [owner] ([collector] unused when null). */
internal fun CollectFlowLambda(
    flow: Flow<*>,
    collector: FlowCollector<Any?>?,
    owner: SdkLifecycleOwner,
): suspend CoroutineScope.() -> Unit = { flow.collect(collector ?: owner) }
