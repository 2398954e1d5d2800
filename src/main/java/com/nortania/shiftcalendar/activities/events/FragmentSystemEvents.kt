/*
 * Shows the events stored in the device's calendar provider so the user can select them and then
 * copy them into an app event group or delete them from the system calendar. onCreateView inflates
 * the page, loads events once calendar permissions are granted, wires the buttons and shows either
 * the action buttons or the pro upsell. loadSystemEvents is the single path that fills the
 * adapter. It runs on first load, after a permission grant, on a reorder, after deletions, and on
 * resume when Events2Activity.updateEvents is set. The adapter owns the checked state and reports
 * changes back through updateCheck.
 */
package com.nortania.shiftcalendar.activities.events

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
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
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.PurchaseActivity
import com.nortania.shiftcalendar.sheet.event.EventGroupsDialog
import com.nortania.shiftcalendar.utils.EventsUtils
import com.nortania.shiftcalendar.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Acts as the adapter's AppEventsChooseCallback, so ticking a row can refresh the button state.
 */
class FragmentSystemEvents : Fragment(), AppEventsChooseCallback {

    private lateinit var ctx: Context
    private lateinit var recyclerView: RecyclerView
    private lateinit var markAllBtn: Button
    private lateinit var importBtn: Button
    private lateinit var deleteBtn: Button
    private lateinit var adapter: EventsRecyclerSystemAdapter
    private lateinit var eventsLayout: LinearLayout
    private lateinit var actionButtons: LinearLayout
    private lateinit var proLayout: LinearLayout
    private lateinit var buyProButton: Button
    private lateinit var noEventsLabel: TextView

    companion object {
        fun newInstance(): FragmentSystemEvents {
            val fragment = FragmentSystemEvents()
            return fragment
        }
    }

    /**
     * The order matters. ctx must be set before initializeUI reads it, and the adapter created in
     * initializeUI must exist before loadEvents and setListeners use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        ctx = requireContext()

        val view = initializeUI(inflater, container)

        loadEvents()

        setListeners()

        checkPro()

        return view
    }

    /**
     * Reloads only when another screen has raised the shared flag. Clearing it means later resumes
     * skip the provider query.
     */
    override fun onResume() {
        if(Events2Activity.updateEvents) {
            loadSystemEvents()
            Events2Activity.updateEvents = false
        }
        super.onResume()
    }

    /**
     * Builds the adapter with an empty list; rows arrive later through updateData in
     * loadSystemEvents. Text and pro-panel colours follow MainActivity.darkMode as it stands when
     * the view is created.
     */
    private fun initializeUI(inflater: LayoutInflater, container: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.view_pager_system_events_page, container, false)

        val textColor = ContextCompat.getColor(ctx, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(ctx)

        adapter = EventsRecyclerSystemAdapter(ctx, ArrayList(), this)
        recyclerView.adapter = adapter

        markAllBtn = view.findViewById(R.id.view_pager_select_all)
        importBtn = view.findViewById(R.id.view_pager_import)
        deleteBtn = view.findViewById(R.id.view_pager_delete)

        val explainText: TextView = view.findViewById(R.id.view_pager_import_explain)
        explainText.setTextColor(textColor)

        eventsLayout = view.findViewById(R.id.view_pager_events_layout)
        noEventsLabel = view.findViewById(R.id.no_events_label)
        noEventsLabel.setTextColor(textColor)

        actionButtons = view.findViewById(R.id.view_pager_nav_buttons)
        proLayout = view.findViewById(R.id.view_pager_pro_require_layout)
        buyProButton = view.findViewById(R.id.view_pager_buy_pro)

        proLayout.background = ContextCompat.getDrawable(ctx, if(MainActivity.darkMode) R.drawable.rounded_top else R.drawable.rounded)
        proLayout.backgroundTintList = ColorStateList.valueOf(if(MainActivity.darkMode) Color.BLACK else Color.WHITE)
        val proLabel: TextView = view.findViewById(R.id.view_pager_pro_label)
        proLabel.setTextColor(textColor)
        val buyTitle: TextView = view.findViewById(R.id.view_pager_buy_pro_title)
        buyTitle.setTextColor(textColor)

        return view
    }

    /**
     * Reads MainActivity.proVersion only when the view is created. Non-pro users see the buy panel
     * instead of the select, import and delete buttons.
     */
    private fun checkPro() {
        if(MainActivity.proVersion) {
            actionButtons.visibility = View.VISIBLE
            proLayout.visibility = View.GONE
        } else {
            actionButtons.visibility = View.GONE
            proLayout.visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        // The button's tag holds the next action. With tag "mark", every row is checked, the label
        // becomes clear_all and the tag turns to "unmark". Any other tag, including none, unchecks
        // every row and sets the tag to "mark".
        markAllBtn.setOnClickListener {

            val events = adapter.getData()

            val updatedEvents = ArrayList<Event>()

            // Builds a new list of copies rather than changing the adapter's objects in place.
            // updateData then receives new instances.
            events.forEach { event ->
                val updatedEvent = event.copy()
                updatedEvent.checked = markAllBtn.tag == "mark"
                updatedEvents.add(updatedEvent)
            }

            adapter.updateData(updatedEvents)

            markAllBtn.text = ContextCompat.getString(ctx, if(markAllBtn.tag == "mark") R.string.clear_all else R.string.select_all)
            markAllBtn.tag = if(markAllBtn.tag == "mark") "unmark" else "mark"

            checkButtonsAvailable()
        }

        // The group dialog only shows when at least one row is checked. The checked list is
        // captured here, so later ticks do not change what gets imported.
        importBtn.setOnClickListener {
            val events = adapter.getCheckedEvents()
            if(events.isEmpty()) {
                Toast.makeText(ctx, getString(R.string.choose_event_to_import), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val theme = if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            val dialog = EventGroupsDialog(ctx, theme, false, getString(R.string.choose_event_group))
            dialog.setOnChosenGroupListener { group ->
                EventsUtils().importSystemEvents(ctx, events, group)
            }
            dialog.show()
        }

        // Deletion always goes through the confirmation dialog; nothing is removed on this click
        // alone.
        deleteBtn.setOnClickListener {
            val events = adapter.getCheckedEvents()
            if(events.isEmpty()) {
                Toast.makeText(ctx, getString(R.string.choose_events_to_delete), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            showDeleteEventsConfirmDialog(events)
        }

        buyProButton.setOnClickListener {
            val intent = Intent(ctx, PurchaseActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Events load right away only if both calendar permissions are already granted. Otherwise the
     * permission launcher's callback loads them later.
     */
    private fun loadEvents() {
        val permissions = arrayOf(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR)
        checkPermissions(permissions) {
            loadSystemEvents()
        }

        checkButtonsAvailable()
    }

    /**
     * Re-queries the provider instead of re-sorting the current rows, so any checked state is
     * lost. Passing true lists the newest events first.
     */
    fun changeEventsOrder(descending: Boolean) {
        loadSystemEvents(descending)
    }

    private fun showDeleteEventsConfirmDialog(events: ArrayList<Event>) {
        val theme = if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
        val builder = AlertDialog.Builder(ctx, theme)
        builder.setTitle(getString(R.string.delete_events_from_system_calendar))
        builder.setMessage(getString(R.string.delete_system_events_alert))
        builder.setPositiveButton(ContextCompat.getString(ctx, R.string.yes)) { _, _ ->
            removeSystemEvents(events)
        }
        builder.setNegativeButton(ContextCompat.getString(ctx, R.string.no), null)
        builder.show()
    }

    /**
     * Queries both calendar event URIs with an empty selection, ordered by DTSTART. A failing URI
     * is logged and the next one is still tried. Rows are turned into Event objects dated by their
     * start day, and duplicates are dropped. The result is then sorted by date and pushed to the
     * adapter, which toggles the empty label.
     */
    private fun loadSystemEvents(newest: Boolean = false) {
        Utils().log("loadSystemEvents")
        val events = ArrayList<Event>()
        val uris = arrayOf(Uri.parse("content://com.android.calendar/events"),
            Uri.parse("content://calendar/events"))
        val projection = arrayOf(
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.RRULE
        )

        for (uri in uris) {
            try {
                ctx.contentResolver.query(uri, projection, "", null, CalendarContract.Events.DTSTART)?.use { cursor ->
                    val idIndex = cursor.getColumnIndex(CalendarContract.Events._ID)
                    val titleIndex = cursor.getColumnIndex(CalendarContract.Events.TITLE)
                    val dateStartIndex = cursor.getColumnIndex(CalendarContract.Events.DTSTART)
                    val descIndex = cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)
                    val dateEndIndex = cursor.getColumnIndex(CalendarContract.Events.DTEND)
                    while (cursor.moveToNext()) {
                        try {
                            // Rows with no title or an unreadable start are skipped. Any other
                            // per-row failure is logged in the catch below, and the loop moves on.
                            val id = cursor.getInt(idIndex)
                            val title = cursor.getString(titleIndex) ?: continue
                            val description = cursor.getString(descIndex) ?: ""  // an event may have no description
                            val start = TimeUtils().millisToTime(cursor.getString(dateStartIndex)) ?: continue
                            val end = TimeUtils().millisToTime(cursor.getString(dateEndIndex)) ?: ""  // a repeating event has no end, only a duration
                            val time = EventsUtils().getEventTimeString(start, end, MainActivity.hours24Mode)

                            // The raw DTSTART string is read again as a number to build the day
                            // string. If it is not numeric, the row is silently skipped.
                            val startMillis = cursor.getString(dateStartIndex)?.toLongOrNull()
                            if (startMillis != null) {
                                val date = getDateFromMilliseconds(startMillis)
                                val event = Event(
                                    id, title, date, 0, time = time, note = description
                                )

                                // contains uses Event's equals. When both URIs return the same
                                // row, the second copy is not added.
                                if (!events.contains(event)) {
                                    events.add(event)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("Calendar", "Error parsing event", e)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("Calendar", "Error querying calendar URI: $uri", e)
            }
        }

        // Dates are stored as "d/M/yyyy", for example "5/3/2024", but are parsed with
        // "dd/MM/yyyy". SimpleDateFormat accepts one-digit day and month fields, so this still
        // parses as 5 March 2024 for sorting.
        if (events.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            if(newest) {
                events.sortByDescending { dateFormat.parse(it.date) }
            }
            else {
                events.sortBy { dateFormat.parse(it.date) }
            }
        } else {
            Log.w("Calendar", "No events found in system calendar")
        }

        adapter.updateData(events)
        noEventsLabel.visibility = if (events.isEmpty()) View.VISIBLE else View.GONE
        eventsLayout.visibility = if (events.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Formats the instant in the device's default time zone. An event starting at 23:30 UTC can
     * therefore land on the next day locally.
     */
    private fun getDateFromMilliseconds(milliseconds: Long): String {
        val dateFormat = SimpleDateFormat("d/M/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return dateFormat.format(calendar.time)
    }

    /**
     * A single missing permission triggers a request for the whole array, and the method returns
     * without calling onGranted. The launcher callback takes over from there.
     */
    private fun checkPermissions(permissions: Array<String>, onGranted: () -> Unit) {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(permissions)
                return
            }
        }
        onGranted()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it starts. The list loads only if every requested permission was
     * granted.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.all { it.value }) {
            Utils().log("ViewPagerSystemEvents", "Все разрешения получены")
            loadSystemEvents()
        } else {
            Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletes one event at a time by its provider id, widening the stored Int to Long. The list is
     * reloaded once at the end so it drops the removed rows.
     */
    private fun removeSystemEvents(events: ArrayList<Event>) {
        for (event in events) {
            findAndDeleteEvent(event.id.toLong())
        }
        loadSystemEvents()
    }

    /**
     * Shows one toast per event. It reads "done" when at least one row was deleted and "error"
     * when none matched. A thrown exception is printed and also ends in the "error" toast after
     * the try.
     */
    private fun findAndDeleteEvent(eventId: Long) {

        val contentResolver = ctx.contentResolver

        try {
            val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
            val rowsDeleted = contentResolver.delete(eventUri, null, null)
            if (rowsDeleted > 0) {
                Toast.makeText(ctx, getString(R.string.done), Toast.LENGTH_SHORT).show()
                return
            }
            else {
                Toast.makeText(ctx, ContextCompat.getString(ctx, R.string.error), Toast.LENGTH_SHORT).show()
                return
            }
        }
        catch (e: SecurityException) {
            e.printStackTrace()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        Toast.makeText(ctx, getString(R.string.error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Only dims the buttons; they stay clickable. Their click handlers then show the "choose
     * events" toast when nothing is checked.
     */
    private fun checkButtonsAvailable() {
        if(adapter.getCheckedEvents().isEmpty()) {
            importBtn.alpha = 0.5f
            deleteBtn.alpha = 0.5f
        }
        else {
            importBtn.alpha = 1f
            deleteBtn.alpha = 1f
        }
    }

    /**
     * Called by the adapter when a row's check changes, so the button dimming tracks the current
     * selection.
     */
    override fun updateCheck() {
        checkButtonsAvailable()
    }
}
