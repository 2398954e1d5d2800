/*
 * Abstract suspending processor with a helper that discards the subclass's result.
 */
package spay.payment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class SuspendProcessor {

    public abstract Object process(Object value, CoroutineDispatcher dispatcher, Continuation continuation);

    /**
     * Passes COROUTINE_SUSPENDED through so the caller suspends; otherwise it replaces whatever
     * process returned with Unit.
     */
    public final Object processAndUnit(Object value, CoroutineDispatcher dispatcher, Continuation continuation) {
        Object process = process(value, dispatcher, continuation);
        if (process == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return process;
        }
        return Unit.INSTANCE;
    }
}
