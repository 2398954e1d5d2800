/*
 * Flow that relays a state flow to each collector through a BnplPaymentCollector. That collector
 * receives the BNPL repository, SDK dependency and config repository held here. Each collect call
 * builds a fresh wrapper, so the wrapper itself is not shared between collectors.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class FilteredStateFlow implements Flow {

    public final StateFlow source;
    public final BnplRepository bnplRepository;
    public final SdkDependency sdkDependency;
    public final SdkConfigRepository sdkConfigRepository;

    public FilteredStateFlow(StateFlow source, BnplRepository bnplRepository, SdkDependency sdkDependency, SdkConfigRepository sdkConfigRepository) {
        this.source = source;
        this.bnplRepository = bnplRepository;
        this.sdkDependency = sdkDependency;
        this.sdkConfigRepository = sdkConfigRepository;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        BnplPaymentCollector bnplPaymentCollector = new BnplPaymentCollector(collector, this.bnplRepository, this.sdkDependency, this.sdkConfigRepository);
        Object collect = this.source.collect(bnplPaymentCollector, continuation);
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
