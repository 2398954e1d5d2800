package spay.payment

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil.load

/** The logo of a card's payment system, loaded from its url. */
class CardLogoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun setCardLogo(url: String?) {
        load(url)
    }
}
