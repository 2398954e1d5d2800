/*
 * Flow collector that writes each emitted string into the processing fragment's text view.
 */
package spay.payment;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BindingTextCollector implements FlowCollector {

    public final ProcessingPaymentFragment holder;

    public BindingTextCollector(ProcessingPaymentFragment holder) {
        this.holder = holder;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        String text = (String) value;
        ProcessingPaymentFragment fragment = this.holder;
        ViewBinding viewBinding = fragment.binding;
        if (viewBinding == null) {
            throw NullBindingError.INSTANCE;
        }
        ProcessingPaymentBinding binding = (ProcessingPaymentBinding) viewBinding;
        binding.textView.setText(text);
        return Unit.INSTANCE;
    }
}
