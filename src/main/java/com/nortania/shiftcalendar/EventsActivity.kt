/*
 * Settings screen for events: it can delete all stored events, import events from the system
 * calendar and export stored events to it. Import and export are gated by MainActivity.proVersion;
 * otherwise the sync panel is swapped for the buy-pro panel. Both paths check calendar permissions
 * first. They then fill the same choose dialog, whose OK action is picked by LOAD_FROM or SAVE_TO.
 * Dates are passed around as "d/M/yyyy" strings: getDateFromMilliseconds writes them and
 * saveEventToSystemCalendar parses them back.
 */
package com.nortania.shiftcalendar

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.activities.MainActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class EventsActivity : AppCompatActivity() {

    private lateinit var buyProPanel : BuyProVersionPanel
    private lateinit var syncLayout : RelativeLayout
    private lateinit var syncEventDescriptionLabel : TextView
    private lateinit var removeAllBtn : RelativeLayout
    private lateinit var loadFromBtn: Button
    private lateinit var saveToBtn: Button
    /**
     * Read once when the activity is created, so a later theme change is not picked up until it is
     * recreated.
     */
    private var darkMode = MainActivity.darkMode

    /**
     * Action codes for showDialogWithEvents that decide whether checked events are imported into
     * DBEvent or exported to the system calendar.
     */
    companion object {
        const val LOAD_FROM = 1
        const val SAVE_TO = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        initializeUI()
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        checkPro()
    }

    private fun initializeUI()
    {
        buyProPanel = findViewById(R.id.buy_pro_version)
        syncLayout = findViewById(R.id.events_sync_background)
        syncEventDescriptionLabel = findViewById(R.id.events_sync_description)
        removeAllBtn = findViewById(R.id.events_remove_all_ui)
        loadFromBtn = findViewById(R.id.events_sync_load_from)
        saveToBtn = findViewById(R.id.events_sync_load_to)
        setDarkMode()
    }

    /**
     * Run on every start, so the sync panel is shown again even after showBuyProPanel hid it. In
     * the pro version the label's compound drawables are removed.
     */
    private fun checkPro(){
        if(MainActivity.proVersion) { syncEventDescriptionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null) }
        syncLayout.visibility = View.VISIBLE
        buyProPanel.visibility = View.GONE
    }

    private fun setListeners()
    {
        removeAllBtn.setOnClickListener {
            DBEvent(this).wipe()
            // Tells MainActivity its calendar must be redrawn, since the stored events are gone.
            MainActivity.updateCalendar = true
            Toast.makeText(this , R.string.all_events_deleted , Toast.LENGTH_SHORT).show()
        }

        loadFromBtn.setOnClickListener {
            if(MainActivity.proVersion) readSystemCalendar()
            else showBuyProPanel()
        }

        saveToBtn.setOnClickListener {
            if(MainActivity.proVersion){
                // If either permission is missing, a request is started and this click does
                // nothing more; the user has to tap again once access is granted.
                if(checkPermissions(42 , Manifest.permission.READ_CALENDAR , Manifest.permission.WRITE_CALENDAR)){
                    val events = DBEvent(this).allEvents

                    if(events.isEmpty()){
                        val builder = AlertDialog.Builder(this , if(darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                        builder.setTitle(R.string.sync_events)
                        builder.setMessage(getString(R.string.no_events_found))
                            .setPositiveButton("OK" , null)
                        builder.show()

                    }
                    else showDialogWithEvents(events , SAVE_TO)
                }
            }
            else showBuyProPanel()


        }
    }


    private fun showBuyProPanel(){
        syncLayout.visibility = View.GONE
        buyProPanel.visibility = View.VISIBLE
    }

    private fun readSystemCalendar(){
        val shiftsToImport = ArrayList<Event>()
        if(checkPermissions(42 , Manifest.permission.READ_CALENDAR , Manifest.permission.WRITE_CALENDAR)){
            val calendar = contentResolver.query(
                    Uri.parse("content://com.android.calendar/events") ,
                    arrayOf("calendar_id" , "title" , "description" , "dtstart" , "dtend"),
                    null, null, "dtstart")

            // The cursor is walked by count with moveToNext. Results are sorted by dtstart.
            calendar!!.moveToFirst()

            for(i in 0 until calendar.count){
                // Cut-off is 1 January of the current year at the current time of day; for
                // example, at 10:30 it is 1 January, 10:30. Events starting earlier are skipped.
                val startDate = Calendar.getInstance()
                startDate.set(Calendar.DAY_OF_MONTH, 1)
                startDate.set(Calendar.MONTH, 0)
                val loadFromDate = startDate.timeInMillis

                // Column 3 is dtstart in milliseconds and column 1 is the title, following the
                // projection order above.
                if(calendar.getString(3).toLong() >= loadFromDate) {
                    val title = calendar.getString(1)
                    val date = getDateFromMilliseconds(calendar.getString(3).toLong())
                    // Imported events get id -1 and are stored as new rows only if checked in the
                    // choose dialog.
                    shiftsToImport.add(Event(-1 , title , date , 0))
                }

                calendar.moveToNext()
            }
            calendar.close()

            // When nothing qualifies, no dialog is shown and the user gets no feedback.
            if(shiftsToImport.isNotEmpty()) showDialogWithEvents(shiftsToImport , LOAD_FROM)
        }
    }

    private fun showDialogWithEvents(events : ArrayList<Event> , action : Int){
        val builder = AlertDialog.Builder(this , if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        builder.setTitle(R.string.sync_events)

        val dialogView: View = View.inflate(this,
                if(MainActivity.darkMode) R.layout.dialog_shift_choose_dark
                else R.layout.dialog_shift_choose, null)

        builder.setView(dialogView)

        val dialog = builder.create()

        val listview = dialogView.findViewById<BottomList>(R.id.dialog_shift_choose_listview)

        // One flag per event, all unchecked at first; the indices match events, so checked[i]
        // refers to events[i].
        val bools = BooleanArray(events.size)
        bools.fill(false)
        val adapter = AdapterSyncEventChoose(this, events, bools)
        listview.adapter = adapter


        dialog.setButton(AlertDialog.BUTTON_POSITIVE , "OK"){ _ , _ ->
            val checked = adapter.getCheckedEvents()
            if(action == LOAD_FROM){
                // Set before adding, so MainActivity redraws even if nothing was checked.
                MainActivity.updateCalendar = true
                for(i in checked.indices){
                    if(checked[i]) DBEvent(this).addEvent(events[i])
                }
            }
            else{
                for(i in checked.indices){
                    if(checked[i]) saveEventToSystemCalendar(events[i])
                }
            }
        }



        dialog.setButton(AlertDialog.BUTTON_NEGATIVE , getString(R.string.cancel)){ _ , _ ->

        }

        dialog.show()

    }

    private fun saveEventToSystemCalendar(event : Event) {
        // Expects "day/month/year": "5/3/y" gives day 5 and month index 2, because Calendar months
        // start at 0.
        val day = event.date.split("/")

        val date = Calendar.getInstance()
        // Placed at noon with equal start and end times, giving a zero-length event on that day.
        date.set(day[2].toInt(), day[1].toInt() - 1, day[0].toInt(), 12, 0)

        val values = ContentValues()
        // Without a visible calendar the user can write to, the event is only logged and skipped,
        // with no toast.
        val calendarId = findWritableCalendarId() ?: run {
            Log.d("Shift" , "SimpleShift event export error: no writable calendar")
            return
        }
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, event.text)
        values.put(CalendarContract.Events.DESCRIPTION, " ")
        values.put(CalendarContract.Events.DTSTART, date.timeInMillis)
        values.put(CalendarContract.Events.DTEND, date.timeInMillis)
        // 1 is CalendarContract.Events.STATUS_CONFIRMED.
        values.put(CalendarContract.Events.EVENT_STATUS, 1)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

        try {
            contentResolver.insert(Uri.parse("content://com.android.calendar/events"), values)
            // Shown once per exported event. An insert failure is only logged.
            Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            Log.d("Shift" , "SimpleShift event export error: $e")
        }
    }

    /**
     * Picks a visible calendar with at least contributor access, primary calendars first. Returns
     * null when the query fails or nothing matches.
     */
    private fun findWritableCalendarId(): Long? {
        val cursor = contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                "${CalendarContract.Calendars.VISIBLE} = 1 AND ${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ${CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}",
                null, "${CalendarContract.Calendars.IS_PRIMARY} DESC") ?: return null
        // use closes the cursor on both return paths.
        cursor.use { return if (it.moveToFirst()) it.getLong(0) else null }
    }



    private fun setDarkMode(){
        window.statusBarColor = ContextCompat.getColor(this , if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)
        window.navigationBarColor = ContextCompat.getColor(this , if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Dark status-bar icons on the light page; light icons in dark mode.
        windowInsetsController.isAppearanceLightStatusBars = !darkMode

        findViewById<LinearLayout>(R.id.events_background).setBackgroundColor(ContextCompat.getColor(this , if(darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground))

        val textColor = ContextCompat.getColor(this , if(darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
        findViewById<TextView>(R.id.events_title).setTextColor(textColor)
        syncEventDescriptionLabel.setTextColor(textColor)
        findViewById<TextView>(R.id.events_remove_all_label).setTextColor(textColor)

        syncLayout.background = ContextCompat.getDrawable(this , if(darkMode) R.drawable.shape_dark else R.drawable.shape)
        removeAllBtn.background = ContextCompat.getDrawable(this , if(darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable)


    }


    /**
     * Returns true only when every listed permission is already granted. If any is missing, all of
     * them are requested together under callbackId and false is returned at once.
     */
    private fun checkPermissions(callbackId: Int, vararg permissionsId: String): Boolean {
        var permissions = true
        for (p in permissionsId) {
            permissions = permissions && ContextCompat.checkSelfPermission(this, p) == PERMISSION_GRANTED
        }


        if (!permissions) ActivityCompat.requestPermissions(this, permissionsId, callbackId)

        return permissions
    }

    /**
     * "d/M/yyyy" has no zero padding and uses the default time zone, matching what
     * saveEventToSystemCalendar splits on "/".
     */
    private fun getDateFromMilliseconds(ms : Long) : String{
        val day1 = SimpleDateFormat("d/M/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = ms
        return(day1.format(calendar.time))
    }
}
