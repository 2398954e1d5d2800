/*
 * Builds and shows a dialog where the user picks how an event repeats: none, weekly, monthly,
 * annual, or every N days. The caller builds it with an optional starting value, registers a
 * callback through setRepeatPickListener, and then calls show. show inflates the layout, binds the
 * views, colors them, preselects the starting value and wires the listeners, in that order. Radio
 * clicks store an integer in selection. When OK is pressed, getResult turns that integer, plus the
 * typed day count for the last option, into a RepeatType for the callback, and cancelling hands
 * the callback null.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.RepeatType
import com.nortania.shiftcalendar.activities.events.RepeatTypeEnum

class RepeatDialog(
    private val ctx: Context,
    private val themeResId: Int,
    private val initial: RepeatType? = null
) {
    private lateinit var rdb1: RadioButton
    private lateinit var rdb2: RadioButton
    private lateinit var rdb3: RadioButton
    private lateinit var rdb4: RadioButton
    private lateinit var rdb5: RadioButton
    private lateinit var daysCountLayout: LinearLayout
    private lateinit var daysCountEdit: EditText
    private lateinit var daysCountLabel: TextView
    /**
     * Receives the picked value on OK, or null on cancel; if it is never set, the dialog closes
     * without reporting anything.
     */
    private var repeatValue: ((RepeatType?) -> Unit)? = null
    /**
     * Index of the chosen option, 0 to 4, in the same order as the cases of getResult; it stays 0
     * (no repeat) until an initial value or a click changes it.
     */
    private var selection = 0
    /**
     * Read once when the dialog object is built, so a later change of the app-wide flag does not
     * recolor an instance that already exists.
     */
    private val darkMode = MainActivity.darkMode

    /**
     * Returns the same instance so the call can be chained before show().
     */
    fun setRepeatPickListener(callback: (RepeatType?) -> Unit): RepeatDialog {
        repeatValue = callback
        return this
    }

    private var dialog: AlertDialog? = null

    fun show() {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_repeat_picker, null)

        // Initialize UI components before using them
        initializeUI(view)
        setDarkMode(view)

        // setData reads the bound views, so it must come after initializeUI; touching the lateinit
        // fields earlier would throw.
        initial?.let { setData() }
        setListeners()

        dialog = AlertDialog.Builder(ctx, themeResId)
            .setTitle(ctx.getString(R.string.event_repeat))
            .setView(view)
            .setPositiveButton("OK") { _, _ -> repeatValue?.invoke(getResult()) }
            .setNegativeButton(ctx.getString(R.string.cancel)) { _, _ -> repeatValue?.invoke(null) }
            .setOnCancelListener {
                // Dismissing with back or a tap outside reports null, just like the cancel button.
                repeatValue?.invoke(null)
            }
            .create()

        dialog?.show()
    }

    private fun initializeUI(view: View) {
        rdb1 = view.findViewById(R.id.dialog_repeat_picker_rdb_1)
        rdb2 = view.findViewById(R.id.dialog_repeat_picker_rdb_2)
        rdb3 = view.findViewById(R.id.dialog_repeat_picker_rdb_3)
        rdb4 = view.findViewById(R.id.dialog_repeat_picker_rdb_4)
        rdb5 = view.findViewById(R.id.dialog_repeat_picker_rdb_5)
        daysCountLayout = view.findViewById(R.id.dialog_repeat_picker_days_layout)
        daysCountEdit = view.findViewById(R.id.dialog_repeat_picker_days_layout_edit)
        daysCountLabel = view.findViewById(R.id.dialog_repeat_picker_days_layout_day_label)
    }

    /**
     * The shared click listener reads each button's tag as an integer, so the layout's tags must
     * parse as numbers matching getResult's cases; tag "4" also reveals the day-count row, and any
     * other tag hides it.
     */
    private fun setListeners() {
        // Create a reusable listener
        val radioButtonListener = View.OnClickListener { view ->
            // Show/hide the daysCountLayout based on which radio button was clicked
            daysCountLayout.visibility = if (view.tag == "4") View.VISIBLE else View.GONE

            // Set the selection based on the tag of the clicked view
            selection = view.tag.toString().toInt()
        }

        // Assign the listener to all radio buttons
        rdb1.setOnClickListener(radioButtonListener)
        rdb2.setOnClickListener(radioButtonListener)
        rdb3.setOnClickListener(radioButtonListener)
        rdb4.setOnClickListener(radioButtonListener)
        rdb5.setOnClickListener(radioButtonListener)

        // Listen for text changes in the daysCountEdit field
        daysCountEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Empty text is skipped, so the label keeps its last word while the field is being
            // cleared.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isNotEmpty()) {
                    daysCountLabel.text = Utils().getDayWord(ctx, text)
                }
            }
        })
    }

    /**
     * Called only from inside initial?.let, which is why the non-null assertion holds.
     */
    private fun setData() {
        when (initial!!.type) {
            RepeatTypeEnum.NONE -> {
                selection = 0
                rdb1.isChecked = true
            }
            RepeatTypeEnum.WEEKLY -> {
                selection = 1
                rdb2.isChecked = true
            }
            RepeatTypeEnum.MONTHLY -> {
                selection = 2
                rdb3.isChecked = true
            }
            RepeatTypeEnum.ANNUAL -> {
                selection = 3
                rdb4.isChecked = true
            }
            RepeatTypeEnum.OTHER -> {
                selection = 4
                rdb5.isChecked = true
                daysCountLayout.visibility = View.VISIBLE
                // OTHER is the only type whose day count is shown, so only this branch reveals the
                // row and fills the edit field.
                daysCountEdit.setText(initial.days.toString()) // Set initial days
            }
            else -> {} // Do nothing for unknown types
        }
    }

    /**
     * Maps selection back to a RepeatType; for option 4 an empty field counts as 0 and any count
     * below 1 falls back to NONE, so "" or "0" give no repeat while "3" gives OTHER with 3 days.
     */
    private fun getResult(): RepeatType {
        return when (selection) {
            0 -> RepeatType.NONE
            1 -> RepeatType.WEEKLY
            2 -> RepeatType.MONTHLY
            3 -> RepeatType.ANNUAL
            4 -> {
                val text = daysCountEdit.text.toString()
                val days = if (text.isEmpty()) 0 else text.toInt()
                if (days < 1) {
                    RepeatType.NONE // Return NONE if days are invalid
                } else {
                    RepeatType(RepeatTypeEnum.OTHER, days)
                }
            }
            else -> RepeatType.NONE // Default case for unknown selection
        }
    }

    /**
     * Picks a text color and an accent color from the dark or light resource pair; the text color
     * goes to labels, the edit field and its background tint, and the accent goes to the radio
     * buttons.
     */
    private fun setDarkMode(view: View) {
        val darkMode = darkMode
        val color = ContextCompat.getColor(ctx, if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        val color1 = ContextCompat.getColor(ctx, if (darkMode) R.color.colorActionDark else R.color.colorAction)

        // Set text color for radio buttons
        rdb1.setTextColor(color)
        rdb2.setTextColor(color)
        rdb3.setTextColor(color)
        rdb4.setTextColor(color)
        rdb5.setTextColor(color)

        // Set text color for the edit text and labels
        daysCountEdit.setTextColor(color)
        rdb1.buttonTintList = ColorStateList.valueOf(color1)
        rdb2.buttonTintList = ColorStateList.valueOf(color1)
        rdb3.buttonTintList = ColorStateList.valueOf(color1)
        rdb4.buttonTintList = ColorStateList.valueOf(color1)
        rdb5.buttonTintList = ColorStateList.valueOf(color1)
        daysCountEdit.backgroundTintList = ColorStateList.valueOf(color)
        daysCountLabel.setTextColor(color)
        view.findViewById<TextView>(R.id.dialog_repeat_picker_days_layout_about)
            .setTextColor(color)
    }
}
