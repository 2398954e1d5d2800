package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.R

// DialogColorPicker started from a colour string; the picked colour ("#aarrggbb") goes to the listener.
// Given a discard text, show(true) also offers that button, which picks no colour ("").
class DialogColorPicker2(ctx: Context, themeResId: Int, current: String?, private val discardText: String? = null) :
    DialogColorPicker(ctx, themeResId) {

    private var prepared = false

    init {
        setImage(ImageView(ctx).apply {
            tag = current?.takeIf { it.startsWith("#") }
                ?: "#" + Integer.toHexString(ContextCompat.getColor(ctx, R.color.colorDefault1))
        })
    }

    fun setOnColorPickListener(listener: (String) -> Unit) {
        onColorPick = listener
    }

    fun show(withDiscard: Boolean) {
        if (withDiscard && discardText != null && !prepared)
            setButton(BUTTON_NEGATIVE, discardText) { _, _ -> onColorPick?.invoke("") }
        show()
    }

    // The first show builds the palette through showDialog, which shows it
    override fun show() {
        if (prepared) super.show() else {
            prepared = true
            showDialog()
        }
    }
}
