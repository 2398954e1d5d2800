/*
 * Shows months as a vertical scroller holding a window of three MonthView children (previous,
 * current, next) inside the scroll_parent LinearLayout. addViews must run before the other
 * methods, since it creates the lateinit views list and layout reference, and main must be set
 * before a swipe changes monthIndex. On release, the touch listener measures the vertical drag:
 * drags of at least RETURN_VALUE shift the window one month, building a new MonthView and dropping
 * the far one, while shorter drags snap back to the middle view.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.nortania.shiftcalendar.activities.MainActivity
import java.util.Calendar
import kotlin.math.roundToInt

class VerticalCalendar : NestedScrollView {

    var showLeftFields = false
    /**
     * Always holds three views ordered previous, current, next, matching the child order of
     * viewsLayout; index 1 is the visible month.
     */
    lateinit var views: ArrayList<MonthView>
    /**
     * Month offset of the middle view; neighbours are built with monthIndex - 1 and monthIndex +
     * 1.
     */
    var monthIndex = 0
    private lateinit var viewsLayout: LinearLayout
    private var ctx: Context = context
    /**
     * Day and zero-based month joined without a separator, e.g. day 5 of December gives "511".
     */
    var currentDate = ""
    var viewHeight:Int = -1
    /**
     * Y where the current gesture began; a MOVE with isTapped false also starts a gesture here.
     */
    var downY = 0f
    var isTapped = false
    private var isBusy = false
    private val enableMonthChanging = true
    lateinit var main: MainActivity

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.ctx = context
    }

    fun addViews() {
        currentDate = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) +
                Calendar.getInstance().get(Calendar.MONTH)

        viewsLayout = findViewById(R.id.scroll_parent)
        views = ArrayList()
        val view1 = MonthView(ctx,monthIndex-1,this.viewHeight)
        val view2 = MonthView(ctx,monthIndex,this.viewHeight)
        val view3 = MonthView(ctx,monthIndex+1,this.viewHeight)

        // The middle month uses fillWithoutCoroutine while both neighbours use fill.
        view2.fillWithoutCoroutine()
        view1.fill()
        view3.fill()
        view2.y =view1.height.toFloat()
        view3.y = view2.y + view2.height
        // Inserting view1 at 0 and view3 at 2 yields the list order previous, current, next.
        views.add(view2)
        views.add(0, view1)
        views.add(2, view3)
        viewsLayout.addView(view1)
        viewsLayout.addView(view2)
        viewsLayout.addView(view3)

    }

    fun getDayViewByDate(date:String):ArrayList<DayView2> { //return the day views of a given date if exists in the segment
        val ans:ArrayList<DayView2> = ArrayList()

        // Results come in the order current, previous, next, so the list can hold up to three
        // views when months share a date.
        val dayViewCenter = views[1].getDayViewByDate(date) //current monthView
        if (dayViewCenter != null) ans.add(dayViewCenter)

        val dayViewBack = views[0].getDayViewByDate(date) //previous monthView
        if (dayViewBack != null) ans.add(dayViewBack)

        val dayViewForward = views[2].getDayViewByDate(date) //next monthView
        if (dayViewForward != null) ans.add(dayViewForward)

        return ans
    }

    fun disableDaysSelection(){ //disable all days clickable
        views[0].disableDaysSelection()
        views[1].disableDaysSelection()
        views[2].disableDaysSelection()
    }

    fun refresh(){
        // Rebuilds all three months from monthIndex, so each schedule method below ignores its
        // arguments and just redraws.
        viewsLayout.removeAllViews()
        addViews()
    }

    fun hideSchedule(pos:Int){
        refresh()
    }

    fun replaceScheduleWithBlank(pos:Int){
        refresh()
    }

    fun replaceBlankWithSchedule(pos:Int){
        refresh()
    }

    fun showSchedule(pos:Int,scheduleInx:Int){
        refresh()
    }

    fun addScrollViewTreeListener() {

        val currentScroll = this
        // Returning false leaves normal scrolling to NestedScrollView.
        currentScroll.setOnTouchListener { v, event ->
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    isTapped = true
                    downY = event.y
                }
                event.action == MotionEvent.ACTION_MOVE && !isTapped -> {
                    isTapped = true
                    downY = event.y
                }
                event.action == MotionEvent.ACTION_UP && isTapped -> {
                    isTapped = false
                    // Positive dif means the finger moved up: down at 600 and up at 400 gives 200,
                    // which reaches RETURN_VALUE and goes to the next month, while up at 500 gives
                    // 100 and snaps back.
                    val dif = downY - event.y
                    if (dif >= RETURN_VALUE && enableMonthChanging && !isBusy) {
                        scrollToNextMonth(dif)
                    }
                    if (dif > 0 && dif < RETURN_VALUE)
                        scrollBackToCurrentMonth()
                    else if (dif < 0 && dif > -RETURN_VALUE) {
                        scrollBackToCurrentMonth()
                    }
                    else if(dif <= -RETURN_VALUE && enableMonthChanging && !isBusy){
                        scrollToPreviousMonth(dif)
                    }
                }
            }

            false
        }
        // Runs once, removing itself, to align the initial scroll with the middle month.
        viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                Log.d("Shift", "onPreDraw")
                currentScroll.viewTreeObserver.removeOnPreDrawListener(this)
                currentScroll.scrollY =  views[1].y.roundToInt()
                return true
            }
        })
    }

    private fun scrollToNextMonth(dif: Float){
        monthIndex++
        if(monthIndex == 0)
            main.showRateDialog()
        post {
            val view = MonthView(ctx, monthIndex + 1, viewHeight)
            view.fill()
            views[1].pauseJob() //current
            views[2].resumeJob() //next
            views.add(view)
            viewsLayout.addView(view)
            viewsLayout.requestLayout()
            // List and layout are trimmed in the same order, so their indices stay aligned at
            // three entries.
            views.removeAt(0)
            viewsLayout.removeViewAt(0)
            scrollTo(0, dif.toInt())
            smoothScrollTo(
                0,
                (views[views.size - 1].y + viewHeight).roundToInt()
            )
        }
    }
    private fun scrollBackToCurrentMonth(){
        post {
            smoothScrollTo(
                0,
                views[1].y.roundToInt()
            )
        }
    }

    private fun scrollToPreviousMonth(dif: Float){
        monthIndex--
        if(monthIndex == 0)
            main.showRateDialog()
        post {
            // Captured before the list changes, because the new view inserted at index 0 pushes
            // the others down.
            val pastY = views[1].y
            views[1].pauseJob() //this month view
            views[0].resumeJob() //back month view

            views.removeAt(2)
            viewsLayout.removeViewAt(2)


            val view = MonthView(ctx,monthIndex-1, viewHeight)
            view.fill()
            views.add(0, view)
            viewsLayout.addView(view,0)
            viewsLayout.requestLayout()

            // Jumping first keeps the visible content steady after the insertion; e.g. viewHeight
            // 1000, pastY 1000 and dif -200 jump to 1800, then animate to 1000.
            scrollTo(
                0,
                (viewHeight + dif + pastY).toInt()
            )
            smoothScrollTo(0, pastY.toInt())
        }
    }
    companion object {

        const val PREVIOUS = 1
        const val CURRENT = 2
        const val NEXT = 3
        /**
         * Minimum drag in pixels that changes month; smaller drags return to the current month.
         */
        const val RETURN_VALUE = 150

    }
}
