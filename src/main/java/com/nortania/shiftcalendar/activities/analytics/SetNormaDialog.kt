/*
 * Shows a dialog for entering a working-hours norm as hours and minutes, prefilled from a minute
 * total, and hands the entered pair to one of two caller-supplied callbacks. Callers construct it,
 * register callbacks through the chaining setters, then call showDialog, which inflates the themed
 * layout, binds the views, fills the fields and the period label, and installs the listeners
 * before showing. The checkbox state decides both the label text and which callback the OK button
 * fires.
 */
package com.nortania.shiftcalendar.activities.analytics

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity

class SetNormaDialog(context: Context, themeResId: Int, private val initialValue:Int, private val period:String) : AlertDialog(context, themeResId)
{
    private val ctx = context
    private val darkMode = MainActivity.darkMode
    private lateinit var e1: EditText
    private lateinit var e2: EditText
    private lateinit var checkBox:CheckBox
    private lateinit var infoLabel:TextView

    /**
     * Fired on OK when the checkbox is checked, while defaultValueFlag fires when it is unchecked;
     * either may stay null, and then OK only closes the dialog.
     */
    private var valueFlag: ((Int, Int) -> Unit)? = null
    private var defaultValueFlag: ((Int, Int) -> Unit)? = null

    fun setChooseListener(callback: (Int, Int) -> Unit): SetNormaDialog
    {
        this.valueFlag = callback
        return this
    }

    fun setDefaultChooseListener(callback: (Int, Int) -> Unit): SetNormaDialog
    {
        this.defaultValueFlag = callback
        return this
    }

    fun showDialog()
    {
        val view = View.inflate(ctx, if(darkMode)R.layout.dialog_analytics_total_normset_dark else R.layout.dialog_analytics_total_normset, null)
        super.setView(view)

        // Views must be bound before setValue and setListeners touch the lateinit fields, and the
        // button must be added before show for AlertDialog to display it.
        initializeUI(view)
        setTitle(ctx.getString(R.string.standard_working_hours))
        setValue()
        setListeners()

        show()
    }

    private fun initializeUI(view:View)
    {
        e1 = view.findViewById(R.id.dialog_analytics_total_seth)
        e2 = view.findViewById(R.id.dialog_analytics_total_setm)
        checkBox = view.findViewById(R.id.dialog_analytics_total_set_as_default)
        infoLabel = view.findViewById(R.id.dialog_analytics_total_set_as_default_info)
    }

    private fun setValue()
    {
        if(initialValue > 0)
        {
            // initialValue is a minute total, so 485 gives 8 hours and 5 minutes; zero or negative
            // leaves both fields as the layout has them.
            val hours = initialValue/60
            val minutes = initialValue-(hours*60)

            e1.setText(hours.toString())
            e2.setText(minutes.toString())
        }

        setPeriodText(period)
    }

    private fun setListeners()
    {
        checkBox.setOnClickListener()
        {
            if(checkBox.isChecked)
                setPeriodText(period)
            else
                infoLabel.setText(ctx.getString(R.string.default_standard_value))
        }

        setButton(DialogInterface.BUTTON_POSITIVE, ctx.getString(R.string.ok_))
        { _, _ ->
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(e1.windowToken, 0)
            imm.hideSoftInputFromWindow(e2.windowToken, 0)
            // Blank fields count as zero, so 7 hours with an empty minutes box reports (7, 0).
            if(e1.text.toString().isEmpty())
                e1.setText("0")
            if(e2.text.toString().isEmpty())
                e2.setText("0")

            val h = Integer.parseInt(e1.text.toString())
            val m = Integer.parseInt(e2.text.toString())

            if(checkBox.isChecked)
                valueFlag?.invoke(h,m)
            else
                defaultValueFlag?.invoke(h,m)
        }
    }

    private fun setPeriodText(period:String)
    {
        // The period is split on dashes, and the first two pieces are converted with
        // getReadableDate and shown after the period string; without a dash the label keeps its
        // previous text.
        if(period.contains("-"))
        {
            val periodList = period.split("-")
            if(periodList.size >= 2)
            {
                val date1 = Utils().getReadableDate(ctx, periodList[0])
                val date2 = Utils().getReadableDate(ctx, periodList[1])

                infoLabel.setText("${ctx.getString(R.string.period)}: $date1 - $date2")
            }
        }
    }
}
