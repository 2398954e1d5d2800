/*
 * A RelativeLayout panel that inflates its layout into itself, styles its background and message
 * text for light or dark mode, and opens PurchaseActivity when its button is tapped. The init
 * block sets the order: inflate, then find and style views, then attach the listener.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.PurchaseActivity

class BuyProVersionPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private lateinit var backgroundLayout: RelativeLayout
    private lateinit var buyProVersion: Button

    private val ctx: Context = context
    /**
     * Read once at construction, so a later change to MainActivity.darkMode does not restyle a
     * panel that already exists.
     */
    private val darkMode: Boolean = MainActivity.darkMode

    init {
        // Inflating with this as root puts the layout's children inside the panel, which the
        // findViewById calls in initializeUI need. setListeners must come after initializeUI
        // because it reads the lateinit button.
        inflate(context, R.layout.layout_buy_pro_version, this)
        initializeUI()
        setListeners()
    }

    private fun initializeUI() {
        backgroundLayout = findViewById(R.id.background_layout)
        buyProVersion = findViewById(R.id.buy_pro_version_btn)

        backgroundLayout.background =
            ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.shape_dark else R.drawable.shape)

        findViewById<TextView>(R.id.pro_version_message).setTextColor(
            ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        )
    }

    private fun setListeners() {
        buyProVersion.setOnClickListener {
            val intent = Intent(ctx, PurchaseActivity::class.java)
            ctx.startActivity(intent)
        }
    }

}
