package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The pay-in-parts button; all its instances share whether the six-part plan is chosen. */
class BnplButtonCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    companion object {
        var isSixPartPaymentSelected: Boolean = false
    }
}
