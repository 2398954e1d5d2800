package spay.payment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/** The Spasibo bonuses a card would earn, shown only when the order shows bonuses and there are some. */
class CardBonusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    fun setBonus(count: Int, show: Boolean) {
        text = "+$count"
        isVisible = show && count > 0
    }
}
