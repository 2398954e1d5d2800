/*
 * Lists shifts as rows that show the shift name next to a circle tinted with the shift's color.
 * getView reuses a recycled row when one is given, or inflates a light or dark layout chosen by
 * MainActivity.darkMode as read when the adapter was built. The text color follows the same mode.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.nortania.shiftcalendar.activities.MainActivity

class ShiftsAdapter(ctx: Context, shiftsArray: ArrayList<Shift>) : BaseAdapter() {
    val context: Context = ctx
    private val lInflater: LayoutInflater =
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val shifts = shiftsArray
    private val darkMode = MainActivity.darkMode

    override fun getCount(): Int {
        return shifts.size
    }

    override fun getItem(i: Int): Any {
        return shifts[i]
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var layoutItemId = R.layout.list_item
        if (darkMode) layoutItemId = R.layout.list_item_dark
        // darkMode is fixed for the adapter's lifetime, so recycled and newly inflated rows always
        // use the same layout.
        val view = view ?: lInflater.inflate(layoutItemId, viewGroup, false)
        val name = view.findViewById<View>(R.id.shift_name_lv) as TextView
        val color = view.findViewById<View>(R.id.shift_color_lv) as ImageView

        name.text = shifts[i].name
        name.setTextColor(
            ContextCompat.getColor(
                context,
                if (darkMode) R.color.colorTextColor_dark
                else R.color.colorDigitInitialFontColor
            )
        )
        // A fresh circle drawable is loaded, wrapped and tinted for each row. If it cannot be
        // loaded, the image keeps whatever the recycled row last showed.
        val circleRes = AppCompatResources.getDrawable(context, R.drawable.circle)
        if (circleRes != null) {
            val circle = DrawableCompat.wrap(circleRes)
            // The color is a string such as "#FF0000"; Color.parseColor throws
            // IllegalArgumentException for a format it does not recognize.
            DrawableCompat.setTint(circle, Color.parseColor(shifts[i].color))
            color.setImageDrawable(circle)
        }
        return view
    }
}
