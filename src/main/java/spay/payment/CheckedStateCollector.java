/*
 * Flow collector that mirrors each emitted Boolean onto the owner's switch view.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CheckedStateCollector implements FlowCollector {

    public final ScreenViews owner;

    public CheckedStateCollector(ScreenViews owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        boolean checked = (Boolean) value;
        this.owner.switchView.setChecked(checked);
        return Unit.INSTANCE;
    }
}
