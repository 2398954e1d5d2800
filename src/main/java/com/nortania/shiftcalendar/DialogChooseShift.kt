package com.nortania.shiftcalendar

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.TextView

import com.nortania.shiftcalendar.activities.MainActivity

// Picks one shift of the list (or the blank one); null is passed when the delete button is pressed
class DialogChooseShift(context: Context, themeResId: Int, private val additionalShift: Boolean = false) :
    AlertDialog(context, themeResId) {
    private val ctx: Context = context
    private var pickShift: ((Shift?) -> Unit)? = null

    fun onPickShiftListener(listener: (Shift?) -> Unit) {
        pickShift = listener
    }

    fun showDialog(deleteBtn: Boolean = false) {
        val v = View.inflate(ctx, R.layout.dialog_choose_shift, null)
        val listView = v.findViewById<BottomList>(R.id.dialog_shift_choose_listview)
        // Warns that the chosen shift is added next to the one already on this day
        v.findViewById<TextView>(R.id.dialog_shift_choose_warning).visibility =
            if (additionalShift) View.VISIBLE else View.GONE

        val shifts = MainActivity.shifts.clone() as ArrayList<Shift>
        // The first entry is the blank (no shift) choice
        shifts.add(0, Utils().getBlankShift())
        listView.adapter = ShiftChooseListAdapter(ctx, shifts)
        listView.setOnItemClickListener { _, _, i, _ ->
            val shift = shifts[i]
            pickShift?.invoke(Shift(shift.id, shift.name, shift.color, "D", "D", "1-0", shift.alarm, shift.pos))
            dismiss()
        }

        setTitle(ctx.getString(R.string.choose_shift))
        setView(v)
        if (deleteBtn) setButton(BUTTON_POSITIVE, ctx.getString(R.string.delete)) { _, _ -> pickShift?.invoke(null) }
        show()
    }
}
