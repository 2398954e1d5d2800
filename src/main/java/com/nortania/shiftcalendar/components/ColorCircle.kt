/*
 * Shows a circle drawable tinted with a color string, and keeps that string in the view tag so the
 * tag is the only stored copy. Assigning color re-tints the circle and updates the tag.
 * setChoosable makes a tap open a color picker dialog; a pick redraws the circle, updates the tag
 * and passes the color to the caller's callback.
 */
package com.nortania.shiftcalendar.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.dialogs.DialogColorPicker2

class ColorCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs){
    /**
     * Color is saved as tag.
     */
    var color : String
    get() {
        return tag.toString()
    }
        set(value) {
            val drawable : Drawable? = AppCompatResources.getDrawable(context, R.drawable.circle)
            drawable?.let {
                val wrapDrawable = DrawableCompat.wrap(it)
                try {
                    // Color.parseColor throws on a string it cannot parse; the catch then leaves
                    // the previous drawable in place, but the tag is still set to the bad value
                    // below.
                    DrawableCompat.setTint(wrapDrawable, Color.parseColor(value))
                    setImageDrawable(wrapDrawable)
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }
            tag = value
        }

    fun setChoosable(callback: (String) -> Unit) {
        // The dialog theme follows the dark mode flag as it is when setChoosable runs.
        val currentTheme = if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog

        val current = tag.toString()
        // The dialog is built once and reused on every click, and it is seeded with the tag's
        // value at setup time.
        val colorPicker = DialogColorPicker2(context, currentTheme, current)
        colorPicker.setOnColorPickListener {color ->
            setImageDrawable(Utils().setCircleDrawableColor(context, color))
            tag = color
            callback.invoke(color)
        }

        setOnClickListener {
            colorPicker.show()
        }
    }
}
