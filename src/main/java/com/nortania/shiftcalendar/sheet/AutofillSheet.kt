/*
 * Shows a bottom sheet where an ordered list of shift ids is built for autofill, starting from a
 * chosen first date. The host registers callbacks through the chainable on… setters, then shows
 * the sheet. The sheet fills a RecyclerView from initialShifts and lets rows be dragged to reorder
 * them. It reports the current list through the pick callback when the view is created, when the
 * date changes, when a shift is added and when the list is cleared. Save reports true and empties
 * backupShifts; cancel hands backupShifts back unchanged.
 */
package com.nortania.shiftcalendar.sheet

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.shiftcalendar.DialogChooseShift
import com.nortania.shiftcalendar.DialogDatePick
import com.nortania.shiftcalendar.ExtraShift
import com.nortania.shiftcalendar.ItemDragDropCallback
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Shift
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.TouchHelperAdapter

/**
 * ctx inflates every dialog, and the date picker casts it to MainActivity, so the sheet must be
 * shown from that activity. Besides handing it to the cancel callback, the sheet's only change to
 * backupShifts is clearing it on save.
 */
class AutofillSheet(val ctx: Context, private val darkMode: Boolean, private val backupShifts: ArrayList<ExtraShift>,
                    private val initialShifts: ArrayList<ExtraShift>, private val firstDate: String):BottomSheetDialogFragment() {

    /** The system re-creates a sheet without arguments after a restart: its caller is gone, so the sheet closes (onCreate). */
    constructor() : this(ContextWrapper(null), false, arrayListOf(), arrayListOf(), "")

private lateinit var firstDateLabel: TextView
private lateinit var saveBtn: TextView
private lateinit var cancelBtn: TextView
private lateinit var addShift: ImageView
/**
 * adapter and touchHelper are both replaced when the list is cleared, so code must read these
 * fields rather than keep earlier references.
 */
private lateinit var adapter: AdapterAutoFillPattern
private lateinit var helpLayout:RelativeLayout
private lateinit var recyclerView: RecyclerView
private lateinit var clearBtn:TextView
private lateinit var touchHelper: ItemTouchHelper
private lateinit var helpLabel:TextView

    /**
     * Holds the chosen first date as a string. It is set to firstDate in setAdapter, updated by
     * the date picker, and passed to that picker as its preselection.
     */
    var currentDate = ""

/**
 * All callback fields stay null until set and are called with ?.invoke, so a callback that was
 * never registered is skipped silently.
 */
private var setDateAction:((String)->Unit)? = null
fun onSetDate(action:(String)->Unit):AutofillSheet {
    setDateAction = action
    return this
}

private var saveAction:((Boolean)->Unit)? = null
fun onSaveAction(action:(Boolean)->Unit):AutofillSheet {
    saveAction = action
    return this
}

private var resultArray:((ArrayList<String>)->Unit)? = null
fun onPickListener(action:(ArrayList<String>)->Unit):AutofillSheet {
    resultArray = action
    return this
}

private var cancelArray:((ArrayList<ExtraShift>)->Unit)? = null
fun onCancelListener(action:(ArrayList<ExtraShift>)->Unit):AutofillSheet {
    cancelArray = action
    return this
}

private var newShiftOrder:((ArrayList<String>)->Unit)? = null
fun onNewShiftOrder(action:(ArrayList<String>)->Unit):AutofillSheet {
    newShiftOrder = action
    return this
}


override fun getTheme(): Int {
    return R.style.AutoFillSheetDialogTheme
}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        return dialog
    }


    override fun onStart() {
        super.onStart()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val v = inflater.inflate(R.layout.autofill_sheet,container,false)

        initializeViews(v)
        setDarkMode(v)
        setAdapter()
        setListeners()
        // Reports the starting list right away. A pick listener registered after the view is
        // created misses this first report.
        onPick()

        return v
    }


    private fun initializeViews(view:View) {
        saveBtn = view.findViewById(R.id.af_sheet_save)
        cancelBtn = view.findViewById(R.id.af_sheet_cancel)
        addShift = view.findViewById(R.id.af_sheet_add)
        firstDateLabel = view.findViewById(R.id.af_first_date)
        recyclerView = view.findViewById(R.id.af_sheet_recycler)
        clearBtn = view.findViewById(R.id.af_remove_all)
        helpLayout = view.findViewById(R.id.af_description_layout)
        helpLabel = view.findViewById(R.id.af_description)

        recyclerView.layoutManager = LinearLayoutManager(ctx)

    }

    private fun setDarkMode(view:View) {

        val backgroundLayout = view.findViewById<LinearLayout>(R.id.af_sheet_background)
        val textColor = if(darkMode) ContextCompat.getColor(ctx, R.color.colorTextColor_dark) else ContextCompat.getColor(ctx, R.color.colorTextColor)

        backgroundLayout.background = ContextCompat.getDrawable(ctx, if(darkMode) R.drawable.rounded_top_dark else R.drawable.rounded_top)
        firstDateLabel.setTextColor(ContextCompat.getColor(ctx, if(darkMode) R.color.colorActionDark else R.color.colorAction))
        clearBtn.setTextColor(ContextCompat.getColor(ctx, if(darkMode) R.color.colorActionDark else R.color.colorAction))
        view.findViewById<TextView>(R.id.af_first_date_info).setTextColor(textColor)

        helpLabel.setTextColor(textColor)
        // These two tints read the activity-wide MainActivity.darkMode, not the darkMode passed to
        // this sheet.
        helpLayout.backgroundTintList = ColorStateList.valueOf(if(MainActivity.darkMode) Color.BLACK else Color.WHITE)
        cancelBtn.backgroundTintList = ColorStateList.valueOf(if(MainActivity.darkMode) ContextCompat.getColor(ctx, R.color.deleteDark) else ContextCompat.getColor(ctx, R.color.deleteLight) )

    }

    private fun setAdapter() {
        // The adapter works on shift id strings, so the ExtraShift list is converted first.
        val items = com.nortania.shiftcalendar.convertToStringArray(initialShifts)
        adapter = AdapterAutoFillPattern(ctx, this, items)
        recyclerView.adapter = adapter

        val callback = ItemDragDropCallback(adapter as TouchHelperAdapter)
        touchHelper = ItemTouchHelper(callback)
        // Detaching before attaching leaves the RecyclerView with a single drag helper.
        touchHelper.attachToRecyclerView(null)
        touchHelper.attachToRecyclerView(recyclerView)


        firstDateLabel.text = Utils().getReadableDate(ctx, firstDate)
        currentDate = firstDate
    }

    private fun setListeners() {

        saveBtn.setOnClickListener {
            // saveAction runs before the clear, so it still sees the backup list filled.
            saveAction?.invoke(true)
            backupShifts.clear()
            dismiss()
        }

        addShift.setOnClickListener {
            val dialog = DialogChooseShift(ctx,if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog )
            dialog.onPickShiftListener {
                if(it != null) addShift(it)
            }
            dialog.showDialog()
        }

        cancelBtn.setOnClickListener {
            cancelArray?.invoke(backupShifts)
            dismiss()
        }

        firstDateLabel.setOnClickListener {
            // The picker is shown through MainActivity's fragment manager, which requires ctx to
            // be that activity.
            val dialog = DialogDatePick(ctx, 1, true)
            dialog.setSelections(currentDate, "")
            dialog.onDatePickListener {
                if(it != null) {
                    currentDate = it
                    firstDateLabel.text = Utils().getReadableDate(ctx, it)
                    setDateAction?.invoke(it)
                    // Re-reports the unchanged list after the first date moves.
                    onPick()
                }
                // The picker is dismissed whether or not a date came back; a null result changes
                // nothing.
                dialog.dismiss()
            }
            dialog.show((ctx as MainActivity).supportFragmentManager, "AutoFillSheet")
        }

        clearBtn.setOnClickListener {
            // Clearing does not leave an empty list: it builds a fresh one-item list holding "E"
            // and a new adapter for it.
            val array =  arrayListOf<String>()
            array.add("E")
            adapter = AdapterAutoFillPattern(ctx, this, array)
            recyclerView.adapter = adapter
            // The old helper is detached first. Otherwise it would stay attached beside the new
            // one and keep acting on the replaced adapter.
            touchHelper.attachToRecyclerView(null)
            touchHelper = ItemTouchHelper(ItemDragDropCallback(adapter as TouchHelperAdapter))
            touchHelper.attachToRecyclerView(recyclerView)
            resultArray?.invoke(array)
        }

        helpLayout.setOnClickListener {
            // The label's tag keeps the toggle state: "0" switches to "1" and collapses the text
            // to one line, and anything else switches to "0" and expands it.
            if(helpLabel.tag.toString() == "0") {
                helpLabel.tag = "1"
                helpLabel.isSingleLine = true
            } else {
                helpLabel.tag = "0"
                helpLabel.isSingleLine = false
            }
        }

    }

    /**
     * Appends the picked shift's id to the adapter's list. It then reports the new order,
     * refreshes the rows and reports the list to the pick callback, in that order.
     */
    internal fun addShift(shift:Shift) {
        val array = adapter.getArray()
        array.add(shift.id)
        newShiftOrder?.invoke(array)
        adapter.notifyDataSetChanged()
        resultArray?.invoke(array)
    }

    fun onPick() {
        resultArray?.invoke(adapter.getArray())
    }


    /**
     * Does the same as the cancel button: it returns backupShifts to the cancel callback and
     * closes the sheet.
     */
    fun callCancel() {
        cancelArray?.invoke(backupShifts)
        dismiss()
    }

    /**
     * Reports the adapter's current order through the new-order callback without touching the pick
     * callback.
     */
    fun setNewOrder() {
        val array = adapter.getArray()
        newShiftOrder?.invoke(array)
    }

}
