/*
 * Draws a home-screen widget with a month grid of shift assignments for one stored schedule, or a
 * placeholder layout when the ProVersion flag is off. Each render goes through update. It reads
 * settings from the widget_pref preferences, loads shifts and schedules through the database
 * helpers, builds the header, then builds one RemoteViews row per week and fills each day cell
 * through drawDayOfWeek, drawShiftOnWidget and drawShift. onReceive turns taps on the arrows and
 * headers into per-widget preference changes (month offset, cycle number, header mode) and then
 * re-renders that widget, while refresh, date and time broadcasts re-render every instance. Render
 * state lives in instance fields, so ctx must be set and shifts loaded before drawing, and lRow
 * must be the row under construction whenever drawShift runs.
 */
package com.nortania.shiftcalendar

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.roundToInt

class NormalWidget : AppWidgetProvider() {

	/**
	 * Set in onUpdate and onReceive before any helper runs; the database helpers, resource lookups
	 * and string reads all go through it.
	 */
	private lateinit var ctx : Context
	private lateinit var sp : SharedPreferences

	/**
	 * views is the whole widget tree sent to the manager; lRow is the week row being filled, and
	 * drawDayOfWeek and drawShift write into whichever row it holds at that moment.
	 */
	private lateinit var views: RemoteViews
	private lateinit var lRow: RemoteViews

	/**
	 * Month offset from the current month for the widget being drawn, read from the index key for
	 * that widget; 0 is the current month, and only then is today highlighted.
	 */
	private var index = -1

	private var shifts: ArrayList<Shift> = ArrayList()
	private var schedules: ArrayList<Schedule> = ArrayList()

	private var proVersion = false
	private var darkMode = false
	private var transparent = false
	private var smallSize = false

	private var showVacation = true
	/**
	 * Picks one of three layout sets in update; when transparent_widget is set, a stored 1 is
	 * raised to 2.
	 */
	private var transMode = 0
	private var showShiftNames = true
	/**
	 * 1 and 2 set the save extra of the grid tap to false or true; other values leave it unset,
	 * which onReceive reads as false.
	 */
	private var widgetClickMode = 1

	/**
	 * 2 gives a Monday-first grid with its header layouts; any other value uses the Sunday-first
	 * layouts and column numbering.
	 */
	private var firstDayWeek = 2

	/**
	 * Day-number text colour; shift labels also use it when it contrasts enough with the shift
	 * colour, otherwise they fall back to the table background colour.
	 */
	private var currentColor = -1

	private var vacColor = ""
	private var vacText = ""

	/**
	 * {@inheritDoc}
	 */
	override fun onEnabled(context: Context) {
		super.onEnabled(context)
	}

	/**
	 * {@inheritDoc}
	 */
	override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        Log.d("Shift", "Simple Shift widget update")

		super.onUpdate(context, appWidgetManager, appWidgetIds)
		ctx = context

		// A null id array renders nothing.
		if (appWidgetIds != null) {
			for (appWidgetId in appWidgetIds) {
				update(ctx, appWidgetManager, appWidgetId)
			}
		}
	}

	/**
	 * Re-reads every display setting on each render, so preference changes show at the next
	 * update. DarkMode falls back to the system theme when it was never stored.
	 */
	private fun initializePreferences() {
		sp = ctx.getSharedPreferences("widget_pref", 0)
		val utils = Utils()
		darkMode = sp.getBoolean("DarkMode", utils.isSystemInDarkMode(ctx))
		proVersion = sp.getBoolean("ProVersion", false)
		showVacation = sp.getBoolean("Show_Vacation", true)
		showShiftNames = sp.getBoolean("show_shift_names_widget", true)
		transparent = sp.getBoolean("transparent_widget", false)
		transMode = sp.getInt("transparent_mode_widget", 1)
		if (transMode == 1 && transparent) {
			transMode = 2
		}
		smallSize = sp.getBoolean("small_font_widget", false)

		widgetClickMode = sp.getInt("widget_click_mode", 1)

		firstDayWeek = sp.getInt("FirstDayWeek", 2)
	}

	/**
	 * Builds and pushes the full widget for one id. Per-widget keys (mode, index and cycleNum,
	 * each suffixed with the id) let several instances show different months or schedules from one
	 * preference file.
	 */
	private fun update(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
		//reading preferences
		initializePreferences()

		//reading saved index
		index = sp.getInt("index$appWidgetId", 0)

		// 0 is month mode and 1 is cycle mode; the mode only swaps which header text is
		// emphasised.
		val mode = sp.getInt("mode$appWidgetId", 0)

		currentColor = ContextCompat.getColor(ctx, R.color.colorTextColor)
		vacColor = sp.getString("vaccolor", "#34C645")!!
		vacText = sp.getString("vactext", ctx.getString(R.string.vacation))!!

		// Without ProVersion only the placeholder layout is pushed.
		if (proVersion) {
			loadShifts()
			loadSchedules()

			//current cycle
			var currentCycle = sp.getInt("cycleNum$appWidgetId", 1)
			if (currentCycle == 0){
				currentCycle = 1
			}
			if (currentCycle > schedules.size) {
				currentCycle = schedules.size
			}
            // An empty schedule list yields null; header and rows are still built, but day cells
            // are only filled when a schedule exists.
            val schedule = if (schedules.isEmpty()) null else schedules[currentCycle - 1]

			val date = Calendar.getInstance()

			// tempDate is moved to the displayed month and later walked day by day, while date
			// stays at now to supply today's day number.
			val tempDate = Utils().calendar

			val currentYear = tempDate[Calendar.YEAR]
			tempDate.add(Calendar.MONTH, index)
			currentDay = date[Calendar.DAY_OF_MONTH]
			val maxDays = tempDate.getActualMaximum(Calendar.DAY_OF_MONTH)
			var label = monthToString(ctx, tempDate[Calendar.MONTH], true)

			// The year is appended only when the offset crosses into another year, e.g. index 2
			// from November shows January with the next year's number.
			if (tempDate.get(Calendar.YEAR) != currentYear) {
				label = label + " " + tempDate.get(Calendar.YEAR)
			}

			if (transMode == 1) {
				views = RemoteViews(ctx.packageName, if (darkMode) R.layout.widget_dark else R.layout.widget)
			}
			if (transMode == 2) {
				views = RemoteViews(ctx.packageName, if (darkMode) R.layout.widget_transparent_dark else R.layout.widget_transparent)
			}
			if (transMode == 3) {
				views = RemoteViews(ctx.packageName, if (darkMode) R.layout.widget_fulltrans_dark else R.layout.widget_fulltrans)
			}

			// In month mode the month label takes the main colour and the schedule name the
			// secondary one; cycle mode below swaps them.
			if (mode == 0) {
				//month
				if (!darkMode) {
					views.setTextColor(R.id.widget_header_month, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextMainTransparent else R.color.colorTextColor))
					views.setTextColor(R.id.widget_header_shift, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextSecondaryTransparent else R.color.colorTextColorLight))
				} else {
					views.setTextColor(R.id.widget_header_month, ContextCompat.getColor(ctx, R.color.colorTextColor_dark))
					views.setTextColor(R.id.widget_header_shift, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextSecondaryTransparent_dark else R.color.colorIconPanelBackgroundColor_dark))
				}
			}
			if (mode == 1) {
				//cycle
				if (!darkMode) {
					views.setTextColor(R.id.widget_header_month, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextSecondaryTransparent else R.color.colorTextColorLight))
					views.setTextColor(R.id.widget_header_shift, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextMainTransparent else R.color.colorTextColor))
				} else {
					views.setTextColor(R.id.widget_header_month, ContextCompat.getColor(ctx, if (transMode > 1) R.color.colorWidgetHeaderTextSecondaryTransparent_dark else R.color.colorIconPanelBackgroundColor_dark))
					views.setTextColor(R.id.widget_header_shift, ContextCompat.getColor(ctx, R.color.colorTextColor_dark))
				}
			}

			if (schedules.size > 0) {
				views.setTextViewText(R.id.widget_header_shift, schedules[currentCycle - 1].name)
			}
			// Clears any children the inflated table layout holds, so only the title row and the
			// week rows built below remain.
			views.removeAllViews(R.id.widget_tablelayout)

			val title = if (firstDayWeek == 2) {
				RemoteViews(ctx.packageName,
						if (darkMode) {
							if (smallSize)
								R.layout.widget_days_of_week_dark_small
							else
								R.layout.widget_days_of_week_dark
						} else {
							if (smallSize)
								R.layout.widget_days_of_week_small
							else
								R.layout.widget_days_of_week
						})
			} else {
				RemoteViews(ctx.packageName,
						if (darkMode) {
							if (smallSize)
								R.layout.widget_days_of_week_sun_small_dark
							else
								R.layout.widget_days_of_week_sun_dark
						} else {
							if (smallSize)
								R.layout.widget_days_of_week_small_sun
							else
								R.layout.widget_days_of_week_sun
						})
			}

			views.setTextViewText(R.id.widget_header_month, label)
			views.addView(R.id.widget_tablelayout, title)
			// Each tap target gets its own broadcast back to this provider; onReceive maps the
			// action to a preference change and re-renders.
			views.setOnClickPendingIntent(R.id.widget_right, getPendingIntent(ctx, appWidgetId, NEXT_PAGE))
			views.setOnClickPendingIntent(R.id.widget_left, getPendingIntent(ctx, appWidgetId, PREVIOUS_PAGE))
			views.setOnClickPendingIntent(R.id.widget_header_shift, getPendingIntent(ctx, appWidgetId, MODE_SHIFT))
			views.setOnClickPendingIntent(R.id.widget_header_month, getPendingIntent(ctx, appWidgetId, MODE_MONTH))
			views.setOnClickPendingIntent(R.id.widget_tablelayout, getOpenPendingIntent(ctx, appWidgetId))

			// Utils decides how many rows the month needs; each row is inflated fresh and then
			// filled by scanning every day of the month.
			val weeks = Utils().getWeekCount(tempDate, firstDayWeek, maxDays)

			for (k in 1..weeks) {
				//for every week in the month
				lRow = RemoteViews(ctx.packageName,
						if (darkMode) {
							if (smallSize)
								R.layout.widget_table_item_small_dark
							else
								R.layout.widget_table_item_dark
						} else {
							if (smallSize)
								R.layout.widget_table_item_small
							else
								R.layout.widget_table_item
						})

				var weekOfMonth: Int
				var processed = 0
				//for every day of month
				for (i in 1 until maxDays + 1) {

					//set calendar date to current one
					tempDate[Calendar.DAY_OF_MONTH] = i
					// WEEK_OF_MONTH depends on tempDate's first-day-of-week and minimal-days
					// settings. When the first days fall in week 0, processed adds 1 to every
					// later day so rows stay numbered from 1: days in week 0 go to row 1, and days
					// in week 1 go to row 2.
					weekOfMonth = tempDate[Calendar.WEEK_OF_MONTH] + processed
					//week 0 is counted as the first row and shifts the following weeks by one
					if (weekOfMonth == 0) {
						processed = 1
						weekOfMonth = 1
					}

					//if day belongs to current week then draw this day on current row
					if (weekOfMonth == k) {

						//getting day of week ( 1..7 - Sunday..Saturday)
						val currentDateString = "${tempDate[Calendar.DAY_OF_MONTH]}/${tempDate[Calendar.MONTH] + 1}/${tempDate[Calendar.YEAR]}"

						// Column 1..7 within the row: Monday-first turns Calendar's
						// Sunday=1..Saturday=7 into Sunday=0..Saturday=6, and Sunday is then moved
						// to 7; Sunday-first uses the value as is.
						var tmp = if (firstDayWeek == 2) {
							tempDate[Calendar.DAY_OF_WEEK] - 1
						} else {
							tempDate[Calendar.DAY_OF_WEEK]
						}

						//tmp = 0 means Sunday in Monday-first mode, which goes to the last column
						if (tmp == 0) {
							tmp = 7
						}

						if (schedule != null) {
							drawDayOfWeek(tmp, currentDateString, i, schedule)
						}
					}
				}

				views.addView(R.id.widget_tablelayout, lRow)
			}
		} else {
			views = RemoteViews(ctx.packageName, R.layout.widget_placeholder)
		}

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views)
	}

	/**
	 * {@inheritDoc}
	 */
	override fun onReceive(context: Context, intent: Intent?) {
		// super.onReceive routes the standard update action to onUpdate, and REFRESH_ACTION has
		// that same value, so such a broadcast renders through both paths.
		super.onReceive(context, intent)
		ctx = context
		if (intent != null) {
			// ctx and sp are set and the lists loaded before any branch, because the cycle bounds
			// below read schedules.size.
			sp = context.getSharedPreferences("widget_pref", 0)

			loadShifts()
			loadSchedules()

			val action = intent.action
            // Refresh, date change and time set re-render every instance of this provider, so the
            // highlighted day and the month stay current.
            if (action.equals(REFRESH_ACTION, ignoreCase = true) || action.equals(DATE_CHANGE, ignoreCase = true) || action.equals(TIME_SET, ignoreCase = true)) {

				//get all widget IDs
				views = RemoteViews(context.packageName, R.layout.widget)
				val appWidgetManager = AppWidgetManager.getInstance(context)
				val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, NormalWidget::class.java))
				for (id in ids) {
					update(context, appWidgetManager, id)
				}
			}
            if (action == NEXT_PAGE) {

				//extract widget ID from intent
				var appWidgetId = 0
				val extras = intent.extras
				if (extras != null) {
					// INVALID_APPWIDGET_ID is 0, so a missing extras bundle leaves appWidgetId at
					// 0 and the branch is skipped as if the id were invalid.
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				}
				//widget ID most probably will exist, but still do a check
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

					val mode = sp.getInt("mode$appWidgetId", 0)

					// Month mode moves the month offset with no bound; cycle mode steps to the
					// next schedule but stops at schedules.size.
					if (mode == 0) {
						//read widget index from preferences
						index = sp.getInt("index$appWidgetId", 0)

						//increase index
						sp.edit().putInt("index$appWidgetId", ++index).apply()
					} else {
						var currentCycle = sp.getInt("cycleNum$appWidgetId", 1)
						if (currentCycle < schedules.size) {
							sp.edit().putInt("cycleNum$appWidgetId", currentCycle + 1).apply()
						}
					}
					//get widget manager
					val appWidgetManager = AppWidgetManager.getInstance(context)

					//update
					update(context, appWidgetManager, appWidgetId)
				}
			}
            if (action == PREVIOUS_PAGE) {
				//extract widget ID from intent
				var appWidgetId = 0
				val extras = intent.extras
				if (extras != null) {
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				}
				//widget ID most probably will exist, but still do a check
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {

					val mode = sp.getInt("mode$appWidgetId", 0)

					if (mode == 0) {
						//read widget index from preferences only for month mode
						index = sp.getInt("index$appWidgetId", 0)

						//decrease index
						sp.edit().putInt("index$appWidgetId", --index).apply()
					} else {
						var currentCycle = sp.getInt("cycleNum$appWidgetId", 1)
						// Stops at 1, the first schedule.
						if (currentCycle > 1) {
							sp.edit().putInt("cycleNum$appWidgetId", --currentCycle).apply()
						}
					}

					//get widget manager
					val appWidgetManager = AppWidgetManager.getInstance(context)

					//update
					update(context, appWidgetManager, appWidgetId)
				}
			}
            if (action == MODE_SHIFT) {
				//extract widget ID from intent
				var appWidgetId = 0
				val extras = intent.extras
				if (extras != null) {
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				}
				//widget ID most probably will exist, but still do a check
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					// Tapping the schedule name switches to cycle mode; tapping the month label,
					// below, switches back to month mode.
					sp.edit().putInt("mode$appWidgetId", 1).apply()
					//get widget manager
					val appWidgetManager = AppWidgetManager.getInstance(context)
					update(context, appWidgetManager, appWidgetId)
				}
			}
            if (action == MODE_MONTH) {
				//extract widget ID from intent
				var appWidgetId = 0
				val extras = intent.extras
				if (extras != null) {
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				}
				//widget ID most probably will exist, but still do a check
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					sp.edit().putInt("mode$appWidgetId", 0).apply()
					//get widget manager
					val appWidgetManager = AppWidgetManager.getInstance(context)
					update(context, appWidgetManager, appWidgetId)
				}
			}
            if (action == OPEN_APP) {
				//extract widget ID from intent
				val openWidgetDayPage = intent.getBooleanExtra("save", false)
				var appWidgetId = 0
				val extras = intent.extras
				if (extras != null) {
					appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
				}

				val i = Intent(context, MainActivity::class.java)
				if (openWidgetDayPage) {
					i.action = "WIDGET_2"

					val editor = sp.edit()
					editor.putBoolean("open_widget", true)
					editor.putInt("widget_id", appWidgetId)
					editor.apply()
				}

				// A broadcast receiver has no activity task, so NEW_TASK is needed to start an
				// activity from here.
				i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				context.startActivity(i)
			}
		}
	}

	/**
	 * Chooses the shift for one date and draws it into column dow of lRow. View ids are resolved
	 * by name with the column suffix, e.g. dow 3 gives widget_info_13 and widget_info_13_text plus
	 * the left and right halves; getIdentifier returns 0 for a name that does not exist.
	 */
	private fun drawShiftOnWidget(ctx: Context, curDate: String, dow: Int, schedule: Schedule){

		val infoLeft = ctx.resources.getIdentifier("widget_info_image_left_$dow", "id", ctx.packageName)
		val infoRight = ctx.resources.getIdentifier("widget_info_image_right_$dow", "id", ctx.packageName)
		val textLeft = ctx.resources.getIdentifier("widget_shift_left_$dow", "id", ctx.packageName)
		val textRight = ctx.resources.getIdentifier("widget_shift_right_$dow", "id", ctx.packageName)

		val info = ctx.resources.getIdentifier("widget_info_1$dow", "id", ctx.packageName)
		val text = ctx.resources.getIdentifier("widget_info_1${dow}_text", "id", ctx.packageName)

		// A schedule with no entries draws nothing, so the cell keeps only its day number.
		if (schedule.size > 0) {

			var shiftValue: String
			var shiftid: String?

			if (!schedule.infinite) {

				// Finite schedules hold one start-finish period per entry in times, paired with
				// the pattern at the same index; each period containing the date draws in turn.
				for (i in 0 until schedule.size) {

					val temp = schedule.times[i].split("-")
					val startDayText = temp[0]

					val isDateInside = isDateInsideDates(startDayText, temp[1], curDate)

					if (isDateInside) {

						//how many days pass from start date to current date
						val daysBetween = getDaysBetweenDates(startDayText, curDate)

						//position in pattern
						var positionInPattern = daysBetween % schedule.patterns[i].count
						// Kotlin % keeps the sign of the dividend, so dates before the start are
						// wrapped into range: count 4 and daysBetween -5 give -1, then 3, while -4
						// gives 0 and stays 0.
						if (daysBetween <= -1 && positionInPattern != 0) {
							positionInPattern += schedule.patterns[i].count
						}

						//get shift value
						shiftValue = if (isDateInVacation(schedule.vacations, curDate)) "V" else schedule.patterns[i].getShiftAtPos(positionInPattern)

						if (!Utils().isDateInVacation(schedule.vacations, curDate)) {
							//get shift id and replace if there is an extra on current date
							val extra = DBExtra(ctx).getExtraShiftOnDate(curDate, schedule.id)
							// An extra stored for this date and schedule replaces the pattern
							// value. A value containing '=' is a split day, and its two ids fill
							// the left and right halves.
							shiftid = extra?.shiftId ?: shiftValue

							if (shiftid.contains("=")) {
								val customTemp = shiftid.split("=")
								drawShift(ctx, darkMode, infoLeft, textLeft, 1, customTemp[0])
								drawShift(ctx, darkMode, infoRight, textRight, 2, customTemp[1])
							} else {
								drawShift(ctx, darkMode, info, text, 0, shiftid)
							}
						} else {
							drawShift(ctx, darkMode, info, text, 0, "V")
						}
					}
				}
			} else {
				//how many days pass from start date to current date
				val daysBetween = getDaysBetweenDates(schedule.times[0], curDate)

				//position in pattern
				var positionInPattern = daysBetween % schedule.patterns[0].count
				if (daysBetween <= -1 && positionInPattern != 0) {
					positionInPattern += schedule.patterns[0].count
				}

				if (!Utils().isDateInVacation(schedule.vacations, curDate)) {
					//get shift id and replace if there is an extra on current date
					val extra = DBExtra(ctx).getExtraShiftOnDate(curDate, schedule.id)
					shiftid = extra?.shiftId ?: schedule.patterns[0].getShiftAtPos(positionInPattern)

					if (shiftid.contains("=")) {
						val temp = shiftid.split("=")
						drawShift(ctx, darkMode, infoLeft, textLeft, 1, temp[0])
						drawShift(ctx, darkMode, infoRight, textRight, 2, temp[1])
					} else {
						drawShift(ctx, darkMode, info, text, 0, shiftid)
					}
				} else {
					drawShift(ctx, darkMode, info, text, 0, "V")
				}
			}
		}
	}

	/**
	 * A contrast ratio above 3.0 decides whether the day-number colour stays readable on a shift
	 * colour.
	 */
	private fun isContrasted(color1: Int, color2: Int): Boolean {
		return ColorUtils.calculateContrast(color1, color2) > 3.0
	}

	/**
	 * Paints one cell or half-cell: part 0, 1 and 2 pick the whole, left or right rounded
	 * background. shiftInx is E for empty, V for vacation, or a numeric shift id looked up in
	 * shifts.
	 */
	private fun drawShift(ctx: Context, darkTheme: Boolean, resInfo: Int, resText: Int, part: Int, shiftInx: String) {

		if (part == 0) {
			lRow.setImageViewResource(resInfo, if (darkTheme) R.drawable.small_rounded_dark else R.drawable.small_rounded)
		}
		if (part == 1) {
			lRow.setImageViewResource(resInfo, R.drawable.small_rounded_left_part)
		}
		if (part == 2) {
			lRow.setImageViewResource(resInfo, R.drawable.small_rounded_right_part)
		}

		if (shiftInx != "E" && shiftInx != "V") {
			// Any other non-numeric value throws NumberFormatException here; an id missing from
			// shifts leaves only the background drawable set.
			val curShift = getShiftById(shiftInx.toInt())

			if (curShift != null) {
				//show shift info
				lRow.setInt(resInfo, "setColorFilter", Color.parseColor(curShift.color))
				if (showShiftNames) {
					lRow.setTextViewText(resText, curShift.name)

					if (isContrasted(currentColor, Color.parseColor(curShift.color))) {
						lRow.setTextColor(resText, currentColor)
					} else {
						lRow.setTextColor(resText, ContextCompat.getColor(ctx, R.color.colorTableBackground))
					}
				}
			}
		}

		if (shiftInx == "V") {
			//show vacation UI
			lRow.setInt(resInfo, "setColorFilter", Color.parseColor(vacColor))
			if (showShiftNames) {
				lRow.setTextViewText(resText, vacText)

				if (isContrasted(currentColor, Color.parseColor(vacColor))) {
					lRow.setTextColor(resText, currentColor)
				} else {
					lRow.setTextColor(resText, ContextCompat.getColor(ctx, R.color.colorTableBackground))
				}
			}
		}

		if (shiftInx == "E") {
			// Alpha 0 hides the background, so the cell shows no shift.
			lRow.setInt(resInfo, "setAlpha", 0)
		}
	}

	//region Helper methods
	private fun loadShifts() {
		// Cleared first so repeated renders do not duplicate entries; rows for which makeShift
		// returns null are skipped, and the cursor is closed afterwards.
		shifts.clear()

		val cursor = DBShift(ctx).getShifts()
		cursor.moveToFirst()

		val count = cursor.count

		for (i in 0 until count) {
			val shift = DBShift(ctx).makeShift(cursor)
			if (shift != null) {
				shifts.add(shift)
			}
			cursor.moveToNext()
		}
		cursor.close()
	}

	/**
	 * Same cursor walk as loadShifts; list order is cursor order, which is what cycleNum indexes
	 * into.
	 */
	private fun loadSchedules() {
		schedules.clear()

		val cursor = DBSchedule(ctx).getSchedules()
		cursor.moveToFirst()

		val count = cursor.count

		for (i in 0 until count) {
			val schedule = DBSchedule(ctx).makeSchedule(cursor)
			if (schedule != null) {
				schedules.add(schedule)
			}
			cursor.moveToNext()
		}
		cursor.close()
	}

	/**
	 * All PendingIntents share appWidgetId as request code. Intents with different actions are not
	 * equal, so each action keeps its own entry, and FLAG_UPDATE_CURRENT refreshes its extras.
	 * Android 12 and later require a mutability flag, hence FLAG_IMMUTABLE there.
	 */
	private fun getPendingIntent(ctx: Context, appWidgetId: Int, action: String): PendingIntent {

		val intent = Intent(ctx, NormalWidget::class.java)
		intent.action = action
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)

		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		} else {
			PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
		}
	}

	/**
	 * Targets this provider rather than the activity; onReceive reads the save extra and starts
	 * the activity itself.
	 */
	private fun getOpenPendingIntent(ctx: Context, appWidgetId: Int): PendingIntent {

		val intent = Intent(ctx, NormalWidget::class.java)
		intent.action = OPEN_APP
		if (widgetClickMode == 1) {
			intent.putExtra("save", false)
		}
		if (widgetClickMode == 2) {
			intent.putExtra("save", true)
		}
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		} else {
			PendingIntent.getBroadcast(ctx, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
		}
	}

	/**
	 * Fills one day cell, where tmp is the column 1..7 and i the day of month. Events for the date
	 * and schedule decide the label, today is highlighted, and then the shift is drawn.
	 */
	private fun drawDayOfWeek(tmp: Int, currentDateString: String, i: Int, schedule: Schedule) {
		val currentDayTV = getDateTextColumn(tmp)
		val currentDayBg = getWidgetCurrent(tmp)

		val dayEvents = DBEvent(ctx).getEventsAtDay(currentDateString, schedule.id.toString())
		//append dot to day label if need
		if (dayEvents.isEmpty()) {
			lRow.setTextViewText(currentDayTV, i.toString())
		} else {
			lRow.setTextViewText(currentDayTV, "\u25cf $i")
		}

		// Today is marked only on the current month (index 0), since currentDay holds just the day
		// number.
		if (i == currentDay && index == 0) {
			//draw current day
			lRow.setViewVisibility(currentDayBg, View.VISIBLE)
			// set current day number  color
			lRow.setTextColor(currentDayTV, ContextCompat.getColor(ctx, R.color.colorTableBackground))
		}

		//draw shift on cycle based schedule
		drawShiftOnWidget(ctx, currentDateString, tmp, schedule)
	}

	/**
	 * Today's day of month, set in update before the rows are drawn.
	 */
	private var currentDay = -1

	/**
	 * Maps column 1..7 to its view id; any other value falls back to column 1.
	 */
	private fun getDateTextColumn(dow: Int): Int {
		return when (dow) {
			1 -> R.id.date_text_column_1
			2 -> R.id.date_text_column_2
			3 -> R.id.date_text_column_3
			4 -> R.id.date_text_column_4
			5 -> R.id.date_text_column_5
			6 -> R.id.date_text_column_6
			7 -> R.id.date_text_column_7
			else -> R.id.date_text_column_1
		}
	}

	/**
	 * Same mapping as getDateTextColumn, for the view that highlights today.
	 */
	private fun getWidgetCurrent(dow: Int): Int {
		return when (dow) {
			1 -> R.id.widget_current_1
			2 -> R.id.widget_current_2
			3 -> R.id.widget_current_3
			4 -> R.id.widget_current_4
			5 -> R.id.widget_current_5
			6 -> R.id.widget_current_6
			7 -> R.id.widget_current_7
			else -> R.id.widget_current_1
		}
	}

	/**
	 * Dates are dd/MM/yyyy in UTC. The product of the two comparisons is at most 0 when the
	 * current date lies between the bounds in either order, ends included: a start before gives -1
	 * and a finish after gives 1, so the product is -1. A parse failure returns false.
	 */
	private fun isDateInsideDates(sDate: String, fDate: String, cDate: String): Boolean {

		val formatter = SimpleDateFormat("dd/MM/yyyy")
		formatter.timeZone = TimeZone.getTimeZone("UTC")

		var result = false

		try {
			val startDate = formatter.parse(sDate)
			val finishDate = formatter.parse(fDate)
			val currentDate = formatter.parse(cDate)

			if (startDate.compareTo(currentDate) * finishDate.compareTo(currentDate) <= 0) {
				result = true
			}
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		return result
	}

	/**
	 * True at the first vacation whose range holds the date; an empty list gives false.
	 */
	private fun isDateInVacation(vacations: ArrayList<Vacation>, curDate: String): Boolean {
		var dateInVacation = false

		if (vacations.size > 0) {

			for (vacation in vacations) {
				if (isDateInsideDates(vacation.startDate, vacation.finishDate, curDate)) {
					dateInVacation = true
					break
				} else {
					dateInVacation = false
				}
			}
		}

		return dateInVacation
	}

	/**
	 * Linear scan comparing each id as an Int; returns null when no shift matches.
	 */
	private fun getShiftById(id: Int): Shift? {

		var shift: Shift? = null

		for (sh in shifts) {
			if (sh.id.toInt() == id) {

				shift = sh
				break
			}
		}

		return shift
	}

	//get days difference
	private fun getDaysBetweenDates(startingDate: String, endingDate: String): Int {
		//pattern
		val format = SimpleDateFormat("dd/MM/yyyy")
		// UTC parsing keeps every day exactly 86400000 ms long, so daylight-saving changes cannot
		// skew the count.
		format.timeZone = TimeZone.getTimeZone("UTC")

		val startingDate = format.parse(startingDate)
		val endingDate = format.parse(endingDate)

		// Long division truncates toward zero, and the Double round leaves that whole number
		// unchanged: two days apart gives 172800000 / 86400000 = 2, and the result is negative
		// when endingDate is earlier. Parse failures are not caught here and reach the caller.
		val diff = endingDate.time - startingDate.time
		return (diff / (24 * 60 * 60 * 1000)).toDouble().roundToInt()
	}


	/**
	 * index follows Calendar.MONTH, with 0 = January through 11 = December; infinitive picks the
	 * full name over the short one, and any other index gives an empty string.
	 */
	private fun monthToString(ctx: Context, index: Int, infinitive: Boolean): String {

		var month = ""

		if (index == 0) {
			month = ctx.getString(if (infinitive) R.string.january else R.string.jan)
		}
		if (index == 1) {
			month = ctx.getString(if (infinitive) R.string.february else R.string.feb)
		}
		if (index == 2) {
			month = ctx.getString(if (infinitive) R.string.march else R.string.mar)
		}
		if (index == 3) {
			month = ctx.getString(if (infinitive) R.string.april else R.string.apr)
		}
		if (index == 4) {
			month = ctx.getString(if (infinitive) R.string.may else R.string.mai)
		}
		if (index == 5) {
			month = ctx.getString(if (infinitive) R.string.june else R.string.jun)
		}
		if (index == 6) {
			month = ctx.getString(if (infinitive) R.string.july else R.string.jul)
		}
		if (index == 7) {
			month = ctx.getString(if (infinitive) R.string.august else R.string.aug)
		}
		if (index == 8) {
			month = ctx.getString(if (infinitive) R.string.september else R.string.sep)
		}
		if (index == 9) {
			month = ctx.getString(if (infinitive) R.string.october else R.string.oct)
		}
		if (index == 10) {
			month = ctx.getString(if (infinitive) R.string.november else R.string.nov)
		}
		if (index == 11) {
			month = ctx.getString(if (infinitive) R.string.december else R.string.dec)
		}

		return month
	}
	//endregion

	// Widget actions, header modes and shift parts
	companion object {
		/**
		 * onReceive matches custom actions exactly, but REFRESH_ACTION, TIME_SET and DATE_CHANGE
		 * ignore case.
		 */
		const val NEXT_PAGE = "android.appwidget.action.APPWIDGET_NEXT"
		const val PREVIOUS_PAGE = "android.appwidget.action.APPWIDGET_PREVIOUS"
		const val REFRESH_ACTION = "android.appwidget.action.APPWIDGET_UPDATE"
		const val MODE_MONTH = "android.appwidget.action.APPWIDGET_MODE_MONTH"
		const val MODE_SHIFT = "android.appwidget.action.APPWIDGET_MODE_SHIFT"
		const val OPEN_APP = "android.appwidget.action.APPWIDGET_OPEN"
		const val TIME_SET = "android.intent.action.TIME_SET"
		const val DATE_CHANGE = "android.intent.action.DATE_CHANGED"
		/**
		 * Same values as the mode stored per widget (0 month, 1 cycle).
		 */
		const val MONTH = 0
		const val SHIFT = 1

		/**
		 * Same values as drawShift's part argument.
		 */
		const val SINGLE_PART = 0
		const val LEFT_PART = 1
		const val RIGHT_PART = 2
	}
}
