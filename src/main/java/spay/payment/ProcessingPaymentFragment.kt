/*
 * Shows the processing screen from a layout whose root is a single TextView, and holds its binding
 * only between onCreateView and onDestroyView.
 */
package spay.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import ru.evtatia.sdk.kassa.payments.R

/** The screen shown while a payment runs: one text, which [BindingTextCollector] sets. */
internal class ProcessingPaymentFragment : Fragment() {
    /**
     * Null before the view exists and after it is destroyed, so readers must check it.
     */
    @JvmField var binding: ProcessingPaymentBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching because the fragment manager adds the returned view; the cast
        // throws if the layout root is not a TextView.
        val created = ProcessingPaymentBinding(
            inflater.inflate(R.layout.spay_layout_processing_payment, container, false) as TextView
        )
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/** The views of `spay_layout_processing_payment`: its text. */
internal class ProcessingPaymentBinding(@JvmField val textView: TextView) : ViewBinding {
    override fun getRoot(): TextView = textView
}
