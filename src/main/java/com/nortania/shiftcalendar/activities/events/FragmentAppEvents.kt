/*
 * Shows the app's stored events in a checkable list and lets the user select all, delete, regroup
 * or export the checked ones to the device calendar. onCreateView builds the views and adapter
 * first, then loads events from DBEvent, wires the button listeners and sets button opacity, and
 * every later method relies on those lateinit fields already being set. The adapter holds the list
 * and its checked flags, and each action reads the checked events from it when its button is
 * clicked. Static flags on Events2Activity and MainActivity carry "reload needed" signals between
 * screens. Export goes through a calendar permission check, and a granted request replays the
 * export button click.
 */
package com.nortania.shiftcalendar.activities.events

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.databases.DBEvent
import com.nortania.shiftcalendar.sheet.event.EventGroupsDialog
import com.nortania.shiftcalendar.utils.TimeUtils
import java.util.Calendar
import java.util.TimeZone

class FragmentAppEvents : Fragment(), AppEventsChooseCallback {

    /**
     * Assigned first thing in onCreateView, before initializeUI, so all view setup and database
     * access can use it.
     */
    lateinit var ctx: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EventsRecyclerAppAdapter
    private lateinit var markAllBtn: Button
    private lateinit var deleteBtn: Button
    private lateinit var exportBtn: Button
    private lateinit var noEventsLabel: TextView
    private lateinit var eventsLayout: LinearLayout
    private lateinit var chooseGroupBtn: Button

    /**
     * Read once when the fragment is constructed and used by the delete and export dialogs.
     * initializeUI and the group dialog read MainActivity.darkMode at the moment they run instead.
     */
    private val darkMode = MainActivity.darkMode

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            for (result in results) {
                // Stops at the first denied permission and shows one toast, so onGranted is not
                // reached and nothing is exported.
                if (!result.value) {
                    Toast.makeText(
                        requireContext(),
                        "Permission denied",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@registerForActivityResult
                }
            }
            Utils().log("ViewPagerAppEvents", "Все разрешения получены")
            // Replays the export click once every requested permission is granted. This time
            // checkPermissions finds them held and calls onGranted with the events checked at that
            // moment.
            exportBtn.performClick()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ctx = requireContext()
        // Must run before loadEvents, setListeners and checkButtonsAvailable, because it creates
        // the adapter, buttons and labels they use.
        val view = initializeUI(inflater, container)
        loadEvents()
        setListeners()
        checkButtonsAvailable()
        return view
    }
    private fun initializeUI(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.view_pager_app_events_page, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        adapter = EventsRecyclerAppAdapter(ctx, ArrayList(), this)
        recyclerView.adapter = adapter
        markAllBtn = view.findViewById(R.id.view_pager_select_all)
        deleteBtn = view.findViewById(R.id.view_pager_delete)
        exportBtn = view.findViewById(R.id.view_pager_export)
        chooseGroupBtn = view.findViewById(R.id.view_pager_choose_group)
        noEventsLabel = view.findViewById(R.id.no_events_label)
        eventsLayout = view.findViewById(R.id.view_pager_events_layout)
        noEventsLabel.setTextColor(ContextCompat.getColor(
            ctx,
            if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
        ))
        return view
    }

    override fun onResume() {
        // The flag is set by exportEvents. Reloading then clearing it means the reload happens on
        // one resume only.
        if (Events2Activity.updateEvents) {
            loadEvents()
            Events2Activity.updateEvents = false
        }
        super.onResume()
    }

    private fun setListeners() {
        adapter.setUpdateEventsListener {
            Log.d("Shift", "[FragmentAppEvents][onUpdateEvents]")
            loadEvents()
        }
        markAllBtn.setOnClickListener {
            val newList = ArrayList<Event>()
            for (event in adapter.getData()) {
                val updatedEvent = event.copy()
                // The tag acts as a toggle. With tag "mark", every copy is checked, the text
                // becomes clear_all and the tag becomes "unmark". Any other tag, including none,
                // unchecks every copy, sets the text to select_all and sets the tag to "mark".
                updatedEvent.checked = markAllBtn.tag == "mark"
                newList.add(updatedEvent)
            }
            adapter.updateData(newList)
            markAllBtn.text = ContextCompat.getString(
                ctx,
                if (markAllBtn.tag == "mark") R.string.clear_all else R.string.select_all
            )
            markAllBtn.tag = if (markAllBtn.tag == "mark") "unmark" else "mark"
            checkButtonsAvailable()
        }
        deleteBtn.setOnClickListener {
            val checkedEvents = adapter.getCheckedEvents()
            if (checkedEvents.isEmpty()) {
                Toast.makeText(
                    ctx,
                    getString(R.string.choose_events_to_delete),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            showDeleteEventsConfirmDialog(checkedEvents)
        }
        exportBtn.setOnClickListener {
            val checkedEvents = adapter.getCheckedEvents()
            if (checkedEvents.isEmpty()) {
                Toast.makeText(
                    ctx,
                    getString(R.string.choose_events_for_export),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // The permission check gets both calendar permissions together. If either is missing,
            // the request is launched and this click ends; the launcher callback clicks the button
            // again later.
            checkPermissions(
                arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                ),
                FragmentAppEventsSetListenersClosure4x1(
                    this,
                    checkedEvents
                )
            )
        }

        chooseGroupBtn.setOnClickListener {
            val checkedEvents = adapter.getCheckedEvents()
            if (checkedEvents.isEmpty()) {
                Toast.makeText(
                    ctx,
                    getString(R.string.choose_events),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            val dlg = EventGroupsDialog(
                ctx,
                if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog,
                false
            )
            // The chosen-group listener receives the checked list captured here, not the adapter's
            // state at the moment a group is picked.
            dlg.setOnChosenGroupListener(FragmentAppEventsSetListenersClosure5x1(this, checkedEvents))
            dlg.show()
        }
    }

    internal fun loadEvents() {
        Log.d("Shift", "[FragmentAppEvents][loadEvents]")
        // Passes false, the same argument changeEventsOrder passes for non-descending order. Every
        // reload therefore resets any descending order.
        val events = DBEvent(ctx).getAllEvents(false)
        adapter.updateData(events)
        noEventsLabel.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        eventsLayout.visibility = if (events.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Only re-sorts the list; the empty label and list layout keep their current visibility.
     */
    fun changeEventsOrder(descending: Boolean) {
        val dbEvent = DBEvent(ctx)
        val events = dbEvent.getAllEvents(descending)
        adapter.updateData(events)
    }

    private fun showDeleteEventsConfirmDialog(checkedEvents: ArrayList<Event>) {
        val dlg = AlertDialog.Builder(
            ctx,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        dlg.setTitle(getString(R.string.delete_events))
        dlg.setMessage(getString(R.string.do_you_really_want_to_delete_events))
        dlg.setPositiveButton(ContextCompat.getString(ctx, R.string.yes)) { _, _ ->
            adapter.removeChecked()
            EventsManager.removeEvents(ctx, checkedEvents)
            if (adapter.getData().isEmpty()) {
                noEventsLabel.visibility = View.VISIBLE
                eventsLayout.visibility = View.GONE
            }
            // Tells MainActivity to redraw its calendar, since deleted events may have been shown
            // there.
            MainActivity.updateCalendar = true
        }
        dlg.setNegativeButton(ContextCompat.getString(ctx, R.string.no), null)
        dlg.show()
    }

    /**
     * Not called within this class. It is internal so code outside the class can open the export
     * confirmation.
     */
    internal fun showExportEventsDialog(checkedEvents: ArrayList<Event>) {
        val dlg = AlertDialog.Builder(
            ctx,
            if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        )
        dlg.setTitle(getString(R.string.export_events))
        dlg.setMessage(getString(R.string.chosen_events_will_be_export_to_other_calendar_app))
        dlg.setPositiveButton(ContextCompat.getString(ctx, R.string.continue_)) { _, _ ->
            exportEvents(checkedEvents)
        }
        dlg.setNegativeButton(ContextCompat.getString(ctx, R.string.cancel), null)
        dlg.show()
    }

    private fun exportEvents(checkedEvents: ArrayList<Event>) {
        for (event in checkedEvents) {
            saveEventToSystemCalendar(event)
        }
        // After export, every row is unchecked and the button opacity refreshed. The flag makes
        // the next onResume reload from DBEvent.
        adapter.unmarkAll()
        checkButtonsAvailable()
        Events2Activity.updateEvents = true
    }

    private fun saveEventToSystemCalendar(event: Event) {
        // Uses the first calendar with at least contributor access, so events can be written to
        // it. If the query fails, returns null or finds no row, 1L is used.
        val calendarId: Long = try {
            ctx.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ?",
                arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
                null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (ignored: Throwable) {
            null
        } ?: 1L
        // The date is read as day/month/year. For example, "7/2/y" gives day 7 and month index 1,
        // because Calendar months start at 0.
        val dateArray = event.date.split("/")
        val calendar = Calendar.getInstance()
        calendar.set(
            dateArray[2].toInt(),
            dateArray[1].toInt() - 1,
            dateArray[0].toInt(),
            12,
            0
        )

        // Start and end both default to noon on the event's date, which is kept when the time is
        // empty or cannot be parsed.
        var startTime = calendar.timeInMillis
        var endTime = calendar.timeInMillis
        // the time of day (timeToMillis gives it on 1 Jan 1970) on the event's date
        fun onDate(time: String): Long? = TimeUtils().timeToMillis(time)?.let { t ->
            val c = Calendar.getInstance().apply { timeInMillis = t }
            (calendar.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY)); set(Calendar.MINUTE, c.get(Calendar.MINUTE)) }.timeInMillis
        }

        if (event.time.isNotEmpty()) {
            // A range such as "09:00-17:30" gives start 09:00 and end 17:30 on the event's date.
            // If only one side parses, the other side stays at noon.
            if (event.time.contains("-")) {
                val timeArray = event.time.split("-")
                val timeToMillisStart = onDate(timeArray[0])
                val timeToMillisEnd = onDate(timeArray[1])
                if (timeToMillisStart != null) startTime = timeToMillisStart
                if (timeToMillisEnd != null) endTime = timeToMillisEnd
            } else {
                val timeToMillis = onDate(event.time)
                if (timeToMillis != null) {
                    startTime = timeToMillis
                    endTime = timeToMillis
                }
            }
        }
        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, event.text)
        values.put(CalendarContract.Events.DESCRIPTION, event.note)
        values.put(CalendarContract.Events.DTSTART, startTime)
        values.put(CalendarContract.Events.DTEND, endTime)
        // 1 is CalendarContract.Events.STATUS_CONFIRMED.
        values.put(CalendarContract.Events.STATUS, 1)
        // The calendar provider requires a time zone on inserted events; the device's default zone
        // is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

        try {
            // Tries the current calendar provider authority. The older "calendar" authority below
            // is tried as well, whatever this result is. Each successful insert shows its own
            // "done" toast, and failures are only logged.
            if (ctx.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values) != null)
                Toast.makeText(ctx, getString(R.string.done), Toast.LENGTH_SHORT).show()
        } catch (ignored: Throwable) {
            Log.d("Shift", "SimpleShift event export error: $ignored")
        }
        try {
            if (ctx.contentResolver.insert(Uri.parse("content://calendar/events"), values) != null)
                Toast.makeText(ctx, getString(R.string.done), Toast.LENGTH_SHORT).show()
        } catch (ignored: Throwable) {
            Log.d("Shift", "SimpleShift event export error: $ignored")
        }
    }

    private fun checkPermissions(
        permissions: Array<String>,
        onGranted: () -> Unit
    ) {
        // Reports granted only if every listed permission is already held; it stops at the first
        // missing one.
        var permissionsGranted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsGranted = false
                break
            }
        }
        if (!permissionsGranted) {
            // The whole set is requested, not just the missing ones, and onGranted is skipped
            // here. The launcher callback handles the continuation.
            requestPermissionLauncher.launch(permissions)
            return
        }
        onGranted()
    }

    private fun checkButtonsAvailable() {
        // Only changes opacity and the buttons stay clickable. Each listener still checks for an
        // empty selection and shows a toast.
        if (adapter.getCheckedEvents().isEmpty()) {
            chooseGroupBtn.alpha = 0.5f
            exportBtn.alpha = 0.5f
            deleteBtn.alpha = 0.5f
        } else {
            chooseGroupBtn.alpha = 1f
            exportBtn.alpha = 1f
            deleteBtn.alpha = 1f
        }
    }

    companion object {
        fun newInstance(): FragmentAppEvents {
            return FragmentAppEvents()
        }
    }

    /**
     * The adapter receives this fragment as its callback in initializeUI. This keeps the button
     * opacity in step with the adapter's checked state.
     */
    override fun updateCheck() {
        checkButtonsAvailable()
    }
}
