/*
 * Shows a bottom sheet asking the user to e-mail support about a failed purchase. Tapping the
 * e-mail row builds a mail intent with a fixed subject and opens it only if some app can handle
 * it. The sheet closes after the tap either way. Colours follow MainActivity.darkMode, and drawing
 * uses the Context passed to the constructor.
 */
package com.nortania.shiftcalendar.sheet

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity

/** Help with a purchase: write to the support e-mail (as the profile screen's help does). */
class HelpSheet(private val ctx: Context) : BottomSheetDialogFragment() {

    /** The system re-creates a sheet without arguments after a restart: its caller is gone, so the sheet closes (onCreate). */
    constructor() : this(ContextWrapper(null))

    override fun getTheme(): Int = R.style.BasicSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored state means the no-argument constructor ran and ctx is the empty wrapper, so
        // the sheet closes rather than use it.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.help_sheet, container, false)
        val darkMode = MainActivity.darkMode
        // The rounded background goes on an inner view with its own id, not on the root as in the
        // alarm sheet.
        view.findViewById<View>(R.id.help_sheet_background).background =
            ContextCompat.getDrawable(ctx, if (darkMode) R.drawable.rounded_top_dark else R.drawable.rounded_top)
        val textColor = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        view.findViewById<TextView>(R.id.help_sheet_title).setTextColor(textColor)
        view.findViewById<TextView>(R.id.help_sheet_description).setTextColor(textColor)
        view.findViewById<View>(R.id.help_sheet_email).setOnClickListener {
            // ACTION_SENDTO with a mailto data URI limits the choice to apps that send e-mail.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:support@mail.example")
                putExtra(Intent.EXTRA_SUBJECT, "Simple Shift purchase error")
            }
            // Without the resolve check, startActivity would throw ActivityNotFoundException on a
            // device with no mail app. With it, nothing opens and the user only sees the sheet
            // close.
            if (intent.resolveActivity(ctx.packageManager) != null) ctx.startActivity(intent)
            // Dismissal happens whether or not a mail app was found.
            dismiss()
        }
        return view
    }
}
