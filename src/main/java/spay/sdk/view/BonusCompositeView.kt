package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import ru.evtatia.sdk.kassa.payments.R

/** The Spasibo bonuses spent on the order: how many cards they came from and their sum. */
class BonusCompositeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun bind(bonuses: Int, sum: String, currency: String) {
        text = context.getString(R.string.spay_success_bonuses_pattern, sum, currency, bonuses)
    }
}
