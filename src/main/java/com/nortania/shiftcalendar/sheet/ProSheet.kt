/*
 * Shows a bottom sheet telling the user that a feature belongs to the Pro version, with the
 * message chosen by the ProSheetType passed in. Its button starts PurchaseActivity through the
 * given Context and then closes the sheet. Unlike the other sheets, it takes darkMode as an
 * argument instead of reading MainActivity.darkMode. A sheet restored from saved state dismisses
 * itself in onCreate.
 */
package com.nortania.shiftcalendar.sheet

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.PurchaseActivity
import com.nortania.shiftcalendar.utils.ProSheetType

/** Tells that a feature is in the Pro version; its button opens the purchase screen. */
class ProSheet(private val ctx: Context, private val type: ProSheetType, private val darkMode: Boolean) :
    BottomSheetDialogFragment() {

    /** The system re-creates a sheet without arguments after a restart: its caller is gone, so the sheet closes (onCreate). */
    constructor() : this(ContextWrapper(null), ProSheetType.ALARM, false)

    /**
     * Uses its own dialog theme, not the BasicSheetDialogTheme of the alarm and help sheets.
     */
    override fun getTheme(): Int = R.style.ProSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On restore the fields hold the no-argument defaults (ALARM, light mode, empty context),
        // so the sheet closes instead of showing them.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.pro_sheet, container, false)
        view.findViewById<View>(R.id.pro_sheet_background).background =
            ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.rounded_top_dark else R.drawable.rounded_top)
        val textColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        view.findViewById<TextView>(R.id.pro_sheet_title).setTextColor(textColor)
        view.findViewById<TextView>(R.id.pro_sheet_description).apply {
            setTextColor(textColor)
            // The when has no else branch. It compiles only while it covers every ProSheetType, so
            // a new type must get its own text here.
            setText(when (type) {
                ProSheetType.ALARM -> R.string.alarm_in_pro
                ProSheetType.BACKUP -> R.string.backup_in_pro
                ProSheetType.EVENTS -> R.string.import_events_in_pro
                ProSheetType.WIDGET -> R.string.widgets_in_pro
                ProSheetType.DATA -> R.string.such_shift_type_only_in_pro
            })
        }
        view.findViewById<View>(R.id.pro_sheet_about_btn).setOnClickListener {
            // The intent is built from ctx, so the purchase screen opens over whatever screen
            // created the sheet.
            ctx.startActivity(Intent(ctx, PurchaseActivity::class.java))
            // Closing after the start means returning from the purchase screen does not show the
            // sheet again.
            dismiss()
        }
        return view
    }
}
