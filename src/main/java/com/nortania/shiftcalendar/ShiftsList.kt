/*
 * Acts as a bottom sheet holding the shared MainActivity.shifts list in a RecyclerView with
 * drag-and-drop reordering, plus a button that opens DialogShiftEdit to add a shift. Callers must
 * assign bottomView and shadow, then call initialize. initialize wires up the sheet behavior,
 * adapter, touch helper and slide callback. Every other method relies on that setup. While the
 * sheet slides, the shadow view's opacity follows the sheet's position.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nortania.shiftcalendar.activities.MainActivity.Companion.darkMode
import com.nortania.shiftcalendar.activities.MainActivity.Companion.shifts
import com.nortania.shiftcalendar.activities.TouchHelperAdapter
import com.nortania.shiftcalendar.adapters.AdapterShiftList
import com.nortania.shiftcalendar.dialogs.DialogShiftEdit

class ShiftsList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    FrameLayout(context, attrs) {

    /**
     * Set from outside before initialize; reading either earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomView: View
    lateinit var shadow: View

    private lateinit var listView: RecyclerView
    private lateinit var adapter: AdapterShiftList
    private lateinit var title: TextView
    private lateinit var behavior: BottomSheetBehavior<FrameLayout>
    private lateinit var touchHelper:ItemTouchHelper

    /**
     * Multipliers for the shadow opacity in onSlide; the larger dark value gives a darker shadow
     * at the same position.
     */
    val alphaLevelDark = 180
    val alphaLevel = 80

    fun initialize() {

        title = findViewById(R.id.bottom_shift_title)
        title.setTextColor(
            ContextCompat.getColor(context,
                if (darkMode) R.color.colorTextColor_dark
                else R.color.colorTextColor))

        // BottomSheetBehavior.from needs this view to sit in a CoordinatorLayout with a bottom
        // sheet behavior. The sheet starts hidden.
        behavior = BottomSheetBehavior.from(this)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomView.background = if (darkMode) ContextCompat.getDrawable(
            context,
            R.drawable.rounded_top_dark
        )
        else ContextCompat.getDrawable(context, R.drawable.rounded_top)

        listView = findViewById(R.id.shifts_listview)
        listView.layoutManager = LinearLayoutManager(context)

        // The adapter wraps the shared shifts list itself, so changes made elsewhere appear only
        // after a notify call.
        adapter = AdapterShiftList(context, shifts)
        listView.adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

        val callback: ItemTouchHelper.Callback =
        ItemDragDropCallback(adapter as TouchHelperAdapter)

        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(null)
        touchHelper.attachToRecyclerView(listView)

        val mBottomSheetBehaviorCallback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    shadow.visibility = View.INVISIBLE
                    adapter.notifyItemChanged(newState)
                }
            }

            // Opacity works out to (h2 - y) * level / (h * 255). Example: sheet height 600, shadow
            // height 1000, sheet top at 700 gives 300*180/153000 ≈ 0.35 in dark mode and
            // 300*80/153000 ≈ 0.16 in light mode.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val h = bottomSheet.height.toFloat()
                val h2 = shadow.height
                val alphaLevel = h / (if (darkMode) alphaLevelDark else alphaLevel)

                var slideOffset2 = (h2 - bottomSheet.y) / alphaLevel
                slideOffset2 /= 255

                shadow.visibility = View.VISIBLE
                shadow.alpha = slideOffset2
                // Zero or below means the sheet top is at or past the shadow's bottom edge.
                if (slideOffset2 <= 0f) {
                    shadow.visibility = View.INVISIBLE
                }
            }

        }

        behavior.addBottomSheetCallback(mBottomSheetBehaviorCallback)

        val addNewShiftBtn: ImageView = findViewById(R.id.shifts_plus_btn)
        addNewShiftBtn.setOnClickListener {

            // The theme is picked at click time, so it follows the current dark mode setting.
            val themeId: Int = when{
                darkMode -> R.style.CustomAlertDialog_dark
                else -> R.style.CustomAlertDialog}

            val shiftEdit = DialogShiftEdit(context, themeId)
            // The dialog gets the adapter so it can refresh the list after adding a shift.
            shiftEdit.setAdapter(adapter)
            shiftEdit.showAddNewShiftDialog()
        }
    }

    fun hide(){
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Collapsed, expanded, dragging and settling all count as open.
     */
    fun isOpen(): Boolean{
        return behavior.state != BottomSheetBehavior.STATE_HIDDEN
    }

    fun show(){
        // Opens only to the collapsed peek height, not fully expanded.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Re-reads darkMode for the background and title. Rows refresh only through the adapter's own
     * rebinding.
     */
    fun changeTheme(){
        bottomView.background = if (darkMode)
            ContextCompat.getDrawable(context, R.drawable.rounded_top_dark)
        else ContextCompat.getDrawable(context, R.drawable.rounded_top)
        title.setTextColor(ContextCompat.getColor(context,
            if (darkMode) R.color.colorTextColor_dark
            else R.color.colorTextColor
        ))
        updateAdapter()
    }

    fun updateAdapter(){
        // Each position is notified separately, and a failure is printed and skipped so the
        // remaining rows still refresh.
        shifts.forEachIndexed{index, _ ->
            try {
                adapter.notifyItemChanged(index)
            }catch (e: Exception){ e.printStackTrace()}
        }
    }
}
