/*
 * Shows the schedule list as a bottom sheet over the main screen, with a shadow view that fades in
 * as the sheet rises. initialize must run once before the other methods, and bottomView and shadow
 * must be assigned before it runs. It finds the child views, starts the sheet hidden, attaches a
 * SchedulesAdapter over MainActivity.schedules and sets up the sheet callback and the click
 * handlers. Row taps and the plus button both open ScheduleEditorActivity with a schedule id in
 * the intent.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.ScheduleEditorActivity

class SchedulesList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
	lateinit var bottomView: View
	lateinit var shadow: View
    
	/**
	 * These divide the sheet height in onSlide; the larger dark-mode value makes the shadow darken
	 * faster.
	 */
	val alphaLevelDark = 180
	val alphaLevel = 80

	private lateinit var listView: BottomList
	private lateinit var title: TextView
	private lateinit var adapter: SchedulesAdapter
	private lateinit var behavior: BottomSheetBehavior<FrameLayout>
	
	fun initialize() {
		this.title = findViewById(R.id.bottom_cycle_title)
		this.title.setTextColor(ContextCompat.getColor(context, if(MainActivity.darkMode)
			R.color.colorTextColor_dark else R.color.colorTextColor))
		// BottomSheetBehavior.from throws unless this view's layout params carry a
		// BottomSheetBehavior, so the view must sit in a CoordinatorLayout with that behavior set.
		this.behavior = BottomSheetBehavior.from(this)
		this.behavior.state = BottomSheetBehavior.STATE_HIDDEN
		bottomView.background = ContextCompat.getDrawable(context, if(MainActivity.darkMode)
			R.drawable.rounded_top_dark else R.drawable.rounded_top)
        this.listView = findViewById(R.id.cycles_listview)
		this.listView.divider = ContextCompat.getDrawable(context, if(MainActivity.darkMode)
			R.drawable.divider_dark else R.drawable.divider)
		this.adapter = SchedulesAdapter(context, MainActivity.schedules)
		this.listView.adapter = this.adapter
        this.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                // Hiding the sheet also refreshes the rows from the shared schedule and order
                // state.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    shadow.visibility = View.INVISIBLE
                    adapter.notifyDataSetChanged()
                }
            }
            // Fades the shadow in as the sheet slides up over it
            override fun onSlide(view: View, slideOffset: Float) {
                // Alpha grows with how far the sheet top sits above the shadow's bottom edge. For
                // example, a 1000 px sheet in light mode gives alphaHeight 12.5, and a top 300 px
                // above that edge gives 300 / 12.5 / 255 ≈ 0.094.
                val shadowHeight = shadow.height - view.y
                val alphaHeight = view.height.toFloat() / if(MainActivity.darkMode) alphaLevelDark else alphaLevel
                val alpha = (shadowHeight / alphaHeight) / 255
                shadow.visibility = View.VISIBLE
                shadow.alpha = alpha
                // When the sheet top is at or below the shadow's bottom, the alpha is zero or
                // negative, so the shadow is hidden.
                if(alpha <= 0) {
                    shadow.visibility = View.INVISIBLE
                }
            }
        })
		val mContext = this
		// Only schedules that Utils can still find by id open the editor.
		this.listView.setOnItemClickListener { _, _, i, _ ->
			if(Utils().getScheduleById(MainActivity.schedules[i].id) != null) {
				val intent = Intent(mContext.context, ScheduleEditorActivity::class.java)
				intent.putExtra("scheduleId", MainActivity.schedules[i].id)
				(context as MainActivity).startActivity(intent)
			}
		}
		findViewById<ImageView>(R.id.cycles_plus_btn).setOnClickListener {
			val intent = Intent(mContext.context, ScheduleEditorActivity::class.java)
			// -1 is passed here in place of an existing schedule id.
			intent.putExtra("scheduleId", -1)
			(context as MainActivity).startActivity(intent)
		}
	}

	fun updateAdapter() {
		adapter.notifyDataSetChanged()
	}

	fun hide() {
		behavior.state = BottomSheetBehavior.STATE_HIDDEN
	}

	fun isOpen(): Boolean {
		// Dragging, settling, collapsed and expanded all count as open.
		return behavior.state != BottomSheetBehavior.STATE_HIDDEN
	}

	fun show() {
		// Opens the sheet to its collapsed height, not fully expanded.
		behavior.state = BottomSheetBehavior.STATE_COLLAPSED
	}

	fun changeTheme() {
		bottomView.background = ContextCompat.getDrawable(context, if(MainActivity.darkMode)
			R.drawable.rounded_top_dark else R.drawable.rounded_top)
		// The adapter is rebuilt because it reads dark mode only when it is constructed.
		adapter = SchedulesAdapter(context, MainActivity.schedules)
		listView.adapter = adapter
		listView.divider = ContextCompat.getDrawable(context, if(MainActivity.darkMode)
			R.drawable.divider_dark else R.drawable.divider)
		title.setTextColor(ContextCompat.getColor(context, if(MainActivity.darkMode)
			R.color.colorTextColor_dark else R.color.colorTextColor))
	}

}
