/*
 * Flow that relays a state flow to each downstream collector through a FilteredCollector wrapped
 * around it.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FilteredFlowWrapper implements Flow {

    public final StateFlow source;

    public FilteredFlowWrapper(StateFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        FilteredCollector filteredCollector = new FilteredCollector(collector);
        Object collect = this.source.collect(filteredCollector, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
