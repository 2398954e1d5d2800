/*
 * Flow collector that shows each emitted string as a toast from the redirect activity.
 */
package spay.payment;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import spay.sdk.RedirectActivity;

public final class ToastCollector implements FlowCollector {

    public final RedirectActivity activity;

    public ToastCollector(RedirectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String message = (String) value;
        Toast.makeText(this.activity.getBaseContext(), message, 0).show();
        return Unit.INSTANCE;
    }
}
