/*
 * Holds the error screen's views as a view binding: the constructor takes the root with its two
 * texts and two buttons, and getRoot hands back the root.
 */
package spay.payment

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of `spay_layout_pay_binding_error`. */
internal class PaymentErrorBinding(
    private val rootView: ConstraintLayout,
    val subtitleView: AppCompatTextView,
    val titleView: AppCompatTextView,
    val primaryButton: MaterialButton,
    val secondaryButton: MaterialButton,
) : ViewBinding {
    /**
     * Typed as ConstraintLayout, narrowing the View that ViewBinding declares.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
