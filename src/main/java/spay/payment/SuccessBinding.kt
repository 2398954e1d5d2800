/*
 * Binds the success-payment layout's four views from an already inflated root, and fails on the
 * first missing id.
 */
package spay.payment

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.view.BonusCompositeView

/** The views of `spay_layout_success_payment`. */
internal class SuccessBinding(
    private val rootView: LinearLayoutCompat,
    val closeButton: MaterialButton,
    val bonusCompositeView: BonusCompositeView,
    val orderSum: AppCompatTextView,
    val shopName: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayoutCompat = rootView

    companion object {
        fun bind(root: View): SuccessBinding {
            // The order here fixes the indexes the casts below read: close button, bonuses, order
            // sum, shop name.
            val ids = listOf(
                R.id.spay_slsp_mb_close, R.id.spay_slsp_bcv_bonuses, R.id.spay_slsp_actv_order_sum,
                R.id.spay_slsp_actv_shop_name
            )
            // map stops at the first id not found and throws NullPointerException with that
            // resource's name.
            val views = ids.map {
                ViewBindings.findChildViewById<View>(root, it)
                    ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(it)}")
            }
            // Each cast throws ClassCastException if the layout holds a different view type at
            // that id.
            return SuccessBinding(
                root as LinearLayoutCompat, views[0] as MaterialButton, views[1] as BonusCompositeView,
                views[2] as AppCompatTextView, views[3] as AppCompatTextView
            )
        }
    }
}
