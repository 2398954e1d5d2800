/*
 * Flow collector that binds each emitted ScreenState to the host.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ScreenStateCollector implements FlowCollector {

    public final ScreenHost host;

    public ScreenStateCollector(ScreenHost host) {
        this.host = host;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ((ScreenState) value).bind(new ScreenHostCallback(this.host));
        return Unit.INSTANCE;
    }
}
