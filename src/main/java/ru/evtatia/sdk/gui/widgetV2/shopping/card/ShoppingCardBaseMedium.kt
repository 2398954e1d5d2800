/*
 * A CardView whose bookmarkVisible switches the bookmarkLayout child between shown and gone.
 */
package ru.evtatia.sdk.gui.widgetV2.shopping.card

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView

import ru.evtatia.sdk.gui.gui.R
import ru.evtatia.sdk.gui.utils.extensions.hide
import ru.evtatia.sdk.gui.utils.extensions.show

open class ShoppingCardBaseMedium @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Looked up on first access, so the child must already be inflated by then.
     */
    protected val bookmarkLayout: View by lazy { findViewById<View>(R.id.bookmarkLayout) }

    /**
     * The initial true does not run the setter, so the first visibility comes from the layout.
     */
    var bookmarkVisible: Boolean = true
        set(value) {
            field = value
            if (value) {
                bookmarkLayout.show()
            } else {
                bookmarkLayout.hide()
            }
        }
}
