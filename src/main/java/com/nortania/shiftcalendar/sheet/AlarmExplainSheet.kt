/*
 * Shows a bottom sheet with this device's maker and model and a text on what to set so alarms can
 * ring, with the text chosen by the maker's name. It draws with the Context passed to its
 * constructor, not with the fragment's own. Light or dark styling follows the shared
 * MainActivity.darkMode flag at the time the view is built. A sheet that the system restores from
 * saved state closes itself in onCreate.
 */
package com.nortania.shiftcalendar.sheet

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Locale

/**
 * Explains what to set on this device so that the alarm can ring.
 */
class AlarmExplainSheet(private val ctx: Context) : BottomSheetDialogFragment() {

    /** The system re-creates a sheet without arguments after a restart: its caller is gone, so the sheet closes (onCreate). */
    constructor() : this(ContextWrapper(null))

    override fun getTheme(): Int = R.style.BasicSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the framework re-created the fragment, which it does
        // through the no-argument constructor, so ctx is then the empty wrapper.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.alarm_explain_sheet, container, false)
        val darkMode = MainActivity.darkMode
        // The colour is resolved once and applied to all three texts, so the title, device line
        // and message always match.
        val textColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)

        view.background = ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.rounded_top_dark else R.drawable.rounded_top)
        val title = view.findViewById<TextView>(R.id.alarm_sheet_title)
        val device = view.findViewById<TextView>(R.id.alarm_sheet_device)
        val message = view.findViewById<TextView>(R.id.alarm_sheet_message)
        title.setTextColor(textColor)
        device.setTextColor(textColor)
        message.setTextColor(textColor)

        // Maker and model are read from the running device, so the line names the phone the user
        // is holding.
        device.text = "${Build.MANUFACTURER} ${Build.MODEL}"
        // The maker is lower-cased before matching, so "Xiaomi", "XIAOMI" and "xiaomi" all pick
        // the Xiaomi text. Any maker not listed, such as "Google" or "OnePlus", falls to the else
        // branch and gets the Pixel text.
        message.text = getString(
            when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
                "samsung" -> R.string.alarm_explain_samsung
                "xiaomi", "redmi" -> R.string.alarm_explain_xiaomi
                "huawei", "honor" -> R.string.alarm_explain_huawei
                "infinix" -> R.string.alarm_explain_infinix
                else -> R.string.alarm_explain_pixel
            }
        )
        // The button only closes the sheet and changes no setting.
        view.findViewById<TextView>(R.id.alarm_sheet_explain_ok).setOnClickListener { dismiss() }
        return view
    }
}
