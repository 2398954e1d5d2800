/*
 * A RelativeLayout panel that inflates its help layout into itself and reads the dark-mode flag
 * once, at construction. Its two setup steps run after inflation, and both have empty bodies.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.nortania.shiftcalendar.activities.MainActivity

class NeedHelpPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val ctx: Context = context
    private val darkMode: Boolean = MainActivity.darkMode

    init {
        inflate(context, R.layout.layout_need_help_panel, this)
        initializeUI()
        setListeners()
    }

    private fun initializeUI() {
    }

    private fun setListeners() {
    }

}
