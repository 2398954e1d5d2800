/*
 * Shows a dialog comparing the minutes worked in a period with a norm, and lets the user change
 * that norm. showDialog inflates the layout, binds the three text views, fills them through
 * setValue, then wires the buttons. The neutral button opens SetNormaDialog, whose two callbacks
 * either save a norm for this periodValue in DBNorms, or save a default norm in preferences and
 * remove this period's own entry. normText.tag always holds the norm in minutes currently shown,
 * and the difference text is recomputed from it whenever the norm changes.
 */
package com.nortania.shiftcalendar.activities.analytics

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.nortania.shiftcalendar.AnalyticsShift
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBNorms
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * period is used only as the dialog title; periodValue is the key for DBNorms lookups, inserts and
 * removals.
 */
class NormaDialog(private val ctx: Context, private val themeResId: Int, private val analyticsShift: AnalyticsShift,
                  private val period: String, private val periodValue: String, private val sp: SharedPreferences) : AlertDialog(ctx, themeResId) {
    private lateinit var totalText: TextView
    private lateinit var normText: TextView
    private lateinit var diffText: TextView
    private val darkMode = MainActivity.darkMode
    /**
     * Invoked only from the positive button, always with true.
     */
    private var doneFlag: ((Boolean) -> Unit)? = null

    /**
     * Returns the dialog itself so the listener can be chained before showDialog.
     */
    fun onSetListener(callback: (Boolean) -> Unit): NormaDialog {
        doneFlag = callback
        return this
    }

    fun showDialog() {
        val inflater = LayoutInflater.from(ctx)
        val view = inflater.inflate(if (darkMode) R.layout.dialog_analytics_total_dark
        else R.layout.dialog_analytics_total, null)

        setView(view)
        initializeUI(view)

        setTitle(period)
        setValue()

        setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.ok_)) { _, _ ->
            doneFlag?.invoke(true)
        }

        setButton(DialogInterface.BUTTON_NEUTRAL, ctx.getString(R.string.set_norm)) { _, _ ->
            performNeutralAction()
        }

        // Override the neutral button onClickListener to prevent dialog dismiss
        setOnShowListener {
            val neutralButton = getButton(DialogInterface.BUTTON_NEUTRAL)
            // getButton returns a button only once the dialog is shown, so the handler is attached
            // here. It replaces the dialog's own click handling, so the dialog stays open behind
            // SetNormaDialog.
            neutralButton?.setOnClickListener {
                performNeutralAction()
            }
        }
        setView(view)
        show()
    }

    private fun performNeutralAction() {
        // Relies on setValue having already stored an Int in normText.tag; the cast fails
        // otherwise.
        val setNormaDialog = SetNormaDialog(ctx, themeResId, normText.tag as Int, periodValue)

        // Default norm: saved in preferences for every period, and this period's own entry is
        // removed so setValue falls back to the default next time.
        setNormaDialog.setDefaultChooseListener { hours, minutes ->
            val total = (hours * 60) + minutes
            normText.text = TimeUtils().getDurationFromMinutes(ctx, total)
            if (normText.text.isEmpty()) normText.text = "0 ${ctx.getString(R.string.h)}"
            normText.tag = total
            // With 480 minutes worked and a norm of 450, diff is 30 and shows as "( +... )" in
            // colorAction. With 420 minutes worked it is -30 and shows as "( -... )" in
            // colorCurrentDay. When they are equal, the text is hidden.
            val diff = analyticsShift.durationInMin - total
            if (diff < 0) {
                diffText.visibility = View.VISIBLE
                diffText.text = "( -${TimeUtils().getDurationFromMinutes(ctx, Math.abs(diff))} )"
                diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDay))
            } else if (diff != 0) {
                diffText.visibility = View.VISIBLE
                diffText.text = "( +${TimeUtils().getDurationFromMinutes(ctx, diff)} )"
                diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorAction))
            } else {
                diffText.visibility = View.GONE
            }
            sp.edit {
                putInt("analytics_norma_min", total)
            }
            DBNorms(ctx).removeNorm(periodValue)
        }

        // Period norm: stored in DBNorms under periodValue only; the preference default is left
        // unchanged.
        setNormaDialog.setChooseListener { hours, minutes ->
            val total = (hours * 60) + minutes
            normText.text = TimeUtils().getDurationFromMinutes(ctx, total)
            if (normText.text.isEmpty()) normText.text = "0 ${ctx.getString(R.string.h)}"
            normText.tag = total
            val diff = analyticsShift.durationInMin - total
            if (diff < 0) {
                diffText.visibility = View.VISIBLE
                diffText.text = "( -${TimeUtils().getDurationFromMinutes(ctx, Math.abs(diff))} )"
                diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDay))
            } else if (diff != 0) {
                diffText.visibility = View.VISIBLE
                diffText.text = "( +${TimeUtils().getDurationFromMinutes(ctx, diff)} )"
                diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorAction))
            } else {
                diffText.visibility = View.GONE
            }
            DBNorms(ctx).addNorm(periodValue, TimeUtils().getDurationInMinutes(hours, minutes))
        }
        setNormaDialog.showDialog()
    }

    private fun initializeUI(view: View) {
        totalText = view.findViewById(R.id.dialog_analytics_total_text1)
        normText = view.findViewById(R.id.dialog_analytics_total_text2)
        diffText = view.findViewById(R.id.dialog_analytics_total_text3)
    }

    /**
     * Fills the total, norm and difference texts before the dialog is first shown.
     */
    private fun setValue() {
        totalText.text = TimeUtils().getDurationFromMinutes(ctx, analyticsShift.durationInMin)
        var norm = DBNorms(ctx).getNorm(periodValue)
        // -1 means no norm is stored for this period; the default from preferences is used
        // instead, or 0 when none was ever saved.
        if (norm == -1) norm = sp.getInt("analytics_norma_min", 0)
        normText.text = TimeUtils().getDurationFromMinutes(ctx, norm)
        // An empty formatted duration is shown as zero with the hour unit.
        if (normText.text.isEmpty()) normText.text = "0 ${ctx.getString(R.string.h)}"
        normText.tag = norm
        val diff = analyticsShift.durationInMin - norm
        if (diff < 0) {
            diffText.visibility = View.VISIBLE
            diffText.text = "( -${TimeUtils().getDurationFromMinutes(ctx, Math.abs(diff))} )"
            diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorCurrentDay))
        } else if (diff != 0) {
            diffText.visibility = View.VISIBLE
            diffText.text = "( +${TimeUtils().getDurationFromMinutes(ctx, diff)} )"
            diffText.setTextColor(ContextCompat.getColor(ctx, R.color.colorAction))
        } else {
            diffText.visibility = View.GONE
        }
    }
}
