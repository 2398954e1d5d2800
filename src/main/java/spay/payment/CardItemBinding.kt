/*
 * A view binding for one row of the card selection list. inflate inflates the row and looks up
 * each child view by id, passing them in the constructor's parameter order.
 */
package spay.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import ru.evtatia.sdk.kassa.payments.R

/** The views of `spay_recycler_item_card_selection`. */
internal class CardItemBinding(
    private val rootView: View,
    val spayRicsCvCardItem: CardView,
    val spayRicsIvStatus: AppCompatImageView,
    val cardLogoView: CardLogoView,
    val titleView: AppCompatTextView,
    val subtitleView: AppCompatTextView,
    val bonusView: CardBonusView,
    val clickView: View,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardItemBinding {
            // attachToParent is false for a RecyclerView row, because the list attaches the row
            // itself.
            val root = inflater.inflate(R.layout.spay_recycler_item_card_selection, parent, attachToParent)
            // An id missing from the layout makes findViewById return null, and the call then
            // fails at the non-null constructor parameter.
            return CardItemBinding(
                root,
                root.findViewById(R.id.spay_rics_cv_card_item),
                root.findViewById(R.id.spay_rics_iv_status),
                root.findViewById(R.id.spay_rics_iv_card_logo),
                root.findViewById(R.id.spay_rics_actv_title),
                root.findViewById(R.id.spay_rics_actv_subtitle),
                root.findViewById(R.id.spay_rics_tv_bonus),
                root.findViewById(R.id.spay_rics_cl_click),
            )
        }
    }
}
