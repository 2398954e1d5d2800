/*
 * Lets the user pick which ShiftType fills one of two display lines, top or bottom, chosen by the
 * index given to showDialog. showDialog inflates the layout and binds seven radio buttons, each
 * carrying a ShiftType in its tag. It then checks the current choice and attaches one shared click
 * listener. A click writes the chosen type into the owning ShiftDesignationActivity at the same
 * index, asks it to refresh its item and example, and closes the dialog.
 */
package com.nortania.shiftcalendar.dialogs

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ShiftDesignationActivity
import com.nortania.shiftcalendar.utils.ShiftType

class ShiftTypeChooseDialog(private val ctx: Context, themeResId: Int) : AlertDialog(ctx,themeResId){

    /**
     * Index of the line being edited, used to read the initial type and to write the chosen one. 0
     * selects the top-line title; any other value selects the bottom-line title.
     */
    private var position = 0

    private lateinit var radioGroup: RadioGroup
    private lateinit var radioBtn1: RadioButton
    private lateinit var radioBtn2: RadioButton
    private lateinit var radioBtn3: RadioButton
    private lateinit var radioBtn4: RadioButton
    private lateinit var radioBtn5: RadioButton
    private lateinit var radioBtn6: RadioButton
    private lateinit var radioBtn7: RadioButton

    private val darkMode = MainActivity.darkMode
    /**
     * Read once at construction; when false, the DURATION and SALARY buttons get a pro icon.
     */
    private val proVersion = MainActivity.proVersion

    /**
     * initialType must have an element at pos, because setChecked reads it by that index.
     */
    fun showDialog(pos : Int, initialType : Array<ShiftType>) {
        position = pos

        setTitle(ctx.getString(if(position == 0) R.string.top_line else R.string.bottom_line))

        val v = layoutInflater.inflate(R.layout.dialog_shift_type_choose_dialog, null)
        setView(v)

        // Order matters: initializeUI assigns the lateinit buttons and their tags, which
        // setChecked and the listener both use. Calling those first throws
        // UninitializedPropertyAccessException.
        initializeUI(v)
        setChecked(initialType)
        setListeners()

        show()
    }

    private fun initializeUI(v : View) {
        radioGroup = v.findViewById(R.id.rGroup)
        radioBtn1 = v.findViewById(R.id.r1)
        radioBtn2 = v.findViewById(R.id.r2)
        radioBtn3 = v.findViewById(R.id.r3)
        radioBtn4 = v.findViewById(R.id.r4)
        radioBtn5 = v.findViewById(R.id.r5)
        radioBtn6 = v.findViewById(R.id.r6)
        radioBtn7 = v.findViewById(R.id.r7)

        // Each button carries the ShiftType it selects
        radioBtn1.tag = ShiftType.EMPTY
        radioBtn2.tag = ShiftType.SHIFT_NAME
        radioBtn3.tag = ShiftType.SHIFT_TIME
        radioBtn4.tag = ShiftType.SHIFT_END_TIME
        radioBtn5.tag = ShiftType.WORKING_HOURS
        radioBtn6.tag = ShiftType.DURATION
        radioBtn7.tag = ShiftType.SALARY

        if (!proVersion) {
            addProIcons()
        }
    }

    private fun addProIcons() {
        val proIcon = AppCompatResources.getDrawable(ctx, R.drawable.ic_pro_icon)
        radioBtn6.setCompoundDrawablesWithIntrinsicBounds(null, null, proIcon, null)
        radioBtn7.setCompoundDrawablesWithIntrinsicBounds(null, null, proIcon, null)
    }

    /**
     * Checks the button whose tag matches the type stored for this line. A value outside the seven
     * listed leaves every button unchecked.
     */
    private fun setChecked(initial: Array<ShiftType>) {
        val type = initial[position]

        when (type) {
            ShiftType.EMPTY -> {
                radioBtn1.isChecked = true
            }
            ShiftType.SHIFT_NAME -> {
                radioBtn2.isChecked = true
            }
            ShiftType.SHIFT_TIME -> {
                radioBtn3.isChecked = true
            }
            ShiftType.SHIFT_END_TIME -> {
                radioBtn4.isChecked = true
            }
            ShiftType.WORKING_HOURS -> {
                radioBtn5.isChecked = true
            }
            ShiftType.DURATION -> {
                radioBtn6.isChecked = true
            }
            ShiftType.SALARY -> {
                radioBtn7.isChecked = true
            }
            else -> {}
        }
    }

    private fun setListeners() {
        // ctx must be a ShiftDesignationActivity for the casts below to succeed.
        val listener = View.OnClickListener {
            // The tag identifies the choice, so one listener serves all seven buttons. A click
            // fires even on the already-checked button, so tapping it also dismisses the dialog.
            val type = it.tag as ShiftType
            (ctx as ShiftDesignationActivity).typeMode[position] = type
            (ctx as ShiftDesignationActivity).updateItemValue(position)
            (ctx as ShiftDesignationActivity).clearExample()
            (ctx as ShiftDesignationActivity).updateExample()
            dismiss()
        }

        radioBtn1.setOnClickListener(listener)
        radioBtn2.setOnClickListener(listener)
        radioBtn3.setOnClickListener(listener)
        radioBtn4.setOnClickListener(listener)
        radioBtn5.setOnClickListener(listener)
        radioBtn6.setOnClickListener(listener)
        radioBtn7.setOnClickListener(listener)
    }

}
