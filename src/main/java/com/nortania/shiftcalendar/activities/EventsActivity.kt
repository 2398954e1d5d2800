package com.nortania.shiftcalendar.activities

import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.nortania.shiftcalendar.BottomList
import com.nortania.shiftcalendar.BuyProVersionPanel
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.databases.DBEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Upravlja sinhronizacijom dogadjaja sa sistemskim kalendarom i brisanjem svih dogadjaja
 * koje je korisnik uneo u SimpleShift.
 *
 * SYNC - sinhronizacija sa sistemskim kalendarom (PRO)
 */
class EventsActivity : AppCompatActivity() {
    
    /**
     * Read once when the activity is created; showDialogWithEvents reads MainActivity.darkMode
     * directly.
     */
    private var darkMode: Boolean = MainActivity.darkMode

    // View
    private lateinit var root: ConstraintLayout
    private lateinit var background: LinearLayout

    // Dogadjaji
    private lateinit var buyProPanel: BuyProVersionPanel
    private lateinit var syncLayout: RelativeLayout
    private lateinit var syncEventDescriptionLabel: TextView
    private lateinit var removeAllBtn: RelativeLayout
    private lateinit var loadFromBtn: Button
    private lateinit var saveToBtn: Button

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

    private fun initializeUI() {
        root = findViewById(R.id.root)
        background = findViewById(R.id.events_background)
        syncLayout = findViewById(R.id.events_sync_background)
        syncEventDescriptionLabel = findViewById(R.id.events_sync_description)
        removeAllBtn = findViewById(R.id.events_remove_all_ui)
        loadFromBtn = findViewById(R.id.events_sync_load_from)
        saveToBtn = findViewById(R.id.events_sync_load_to)
        buyProPanel = findViewById(R.id.buy_pro_version)

        // Ako je verzija androida veca ili jednaka od 11
        if (Build.VERSION.SDK_INT >= 30)
        {
            // Enable edge to edge (transparencija notification i nav bara)
            enableEdgeToEdge()

            // Ako uređaj je barem sa API 30, koristi ovo:
            val windowMetrics = windowManager.currentWindowMetrics

            // Gornji i donji inset sistemskih traka postavljaju se kao margine pozadine
            // tako da ne bude sakrivena od sistemske trake.
            val paramsLeftTopRightBottom = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
                )

            // Adjust position of background
            val params = background.layoutParams as ViewGroup.MarginLayoutParams
            // Left and right margins are kept; top and bottom take the system bar and cutout
            // insets.
            params.setMargins(params.leftMargin, paramsLeftTopRightBottom.top, params.rightMargin,
                paramsLeftTopRightBottom.bottom)
            background.layoutParams = params
        }
        setDarkMode()
    }

    private fun checkPro() {
        if (MainActivity.proVersion) // Aktivira zadatke za PRO verziju
        {
            // Removing the compound drawables takes the icon off the description label.
            syncEventDescriptionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // Runs on every onStart, so a buy panel shown earlier is hidden again when the activity
        // comes back.
        syncLayout.visibility = View.VISIBLE
        buyProPanel.visibility = View.GONE
    }

    private fun setListeners() {
        removeAllBtn.setOnClickListener {
            DBEvent(this).wipe()
            // The flag tells MainActivity that stored events changed.
            MainActivity.updateCalendar = true
            Toast.makeText(this, R.string.all_events_deleted, Toast.LENGTH_SHORT).show()
        }
        loadFromBtn.setOnClickListener {
            if (MainActivity.proVersion) readSystemCalendar()
            else showBuyProPanel()
        }
        saveToBtn.setOnClickListener {
            if (MainActivity.proVersion) {
                // Both calendar permissions are required here even though only writing is done.
                if (checkPermissions(42, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
                    val db = DBEvent(this)
                    val events = db.getAllEvents()
                    // With no stored events an information dialog is shown instead of the
                    // selection list.
                    if (events.isEmpty()) {
                        // Kreira dialog sa tekstom i dugmetom
                        val alertDialog = AlertDialog.Builder(
                            this, if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
                        )

                        // Dijalog potom dobija naslov i poruku
                        alertDialog.setTitle(R.string.sync_events)
                        alertDialog.setMessage(getString(R.string.no_events_found))

                        // Dialog potom dobija potvrdno dugme
                        alertDialog.setPositiveButton("OK", null)

                        // Prikazivanje dijaloga nakon podešavanja
                        alertDialog.show()
                    } else {
                        showDialogWithEvents(events, SAVE_TO)
                    }
                }
            } else showBuyProPanel()
        }
    }

    private fun showBuyProPanel() {
        syncLayout.visibility = View.GONE
        buyProPanel.visibility = View.VISIBLE
    }

    /**
     * Čitanje kalendara uređaja.
     */
    private fun readSystemCalendar() {
        if (checkPermissions(42, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")) {
            val allEvents = ArrayList<Event>()
            val cursor = contentResolver.query(
                Uri.parse("content://com.android.calendar/events"), // URI
                arrayOf("calendar_id", "title", "description", "dtstart", "dtend"), // projection
                null, // selection
                null, // selection args
                "dtstart" // sort order
            )
            cursor?.moveToFirst()
            // Rows come sorted by dtstart, so the list in the dialog is in start order.
            for (i in 0 until cursor!!.count) {
                // The cutoff is 1 January of the current year, with the current time of day kept;
                // events starting before it are skipped.
                val currentTime: Calendar = Calendar.getInstance()
                currentTime.set(Calendar.DAY_OF_MONTH, 1)
                currentTime.set(Calendar.MONTH, Calendar.JANUARY)
                val firstMonthOfCurrentYear = currentTime.timeInMillis
                // Column 3 is dtstart and column 1 is title, following the projection order.
                val eventDate = cursor.getString(3)
                if (eventDate.toLong() >= firstMonthOfCurrentYear) {
                    val title = cursor.getString(1)
                    val date = getDateFromMilliseconds(cursor.getString(3).toLong())
                    allEvents.add(Event(-1, title, date, 0))
                }
                cursor.moveToNext()
            }
            cursor.close()
            // When no event passes the cutoff, no dialog and no message is shown.
            if (allEvents.isNotEmpty())
                showDialogWithEvents(allEvents, LOAD_FROM)
        }
    }

    /**
     * Ovaj metod kreira dijalog sa događajima u parametru upravlja logikom uvoza događaja kao
     * i čuvanjem u sistemski kalendar u zavisnosti od trenutnog moda.
     *
     * @param events - lista događaja
     * @param mode - mod komunikacije (iz i u sistemski kalendar)
     */
    private fun showDialogWithEvents(events: ArrayList<Event>, mode: Int) {
        val alertDialog =
            AlertDialog.Builder(this, if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
        alertDialog.setTitle(R.string.sync_events)
        val dialogLayout: View =
            View.inflate(this, if (MainActivity.darkMode) R.layout.dialog_shift_choose_dark else R.layout.dialog_shift_choose, null)
        alertDialog.setView(dialogLayout)
        val dialog = alertDialog.create()
        val listView = dialogLayout.findViewById<BottomList>(R.id.dialog_shift_choose_listview)
        // One flag per event, all unticked; index i belongs to events[i].
        val checkedEvents = BooleanArray(events.size)
        checkedEvents.fill(false)
        val adapterEvent = AdapterSyncEventChoose(this, events, checkedEvents)
        listView.adapter = adapterEvent

        // Dugme potvrde
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _: DialogInterface?, _: Int ->
            val eventsToSave = adapterEvent.checkedEvents
            if (mode == LOAD_FROM) {
                // The flag is set even when nothing is ticked.
                MainActivity.updateCalendar = true
                for (i in eventsToSave.indices) if (eventsToSave[i]) {
                    val event = events[i]
                    DBEvent(this).addEvent(event)
                }
            } else // Izvoz označenih događaja u sistemski kalendar
            {
                // Each ticked event is inserted separately, with its own calendar lookup and
                // toast.
                for (i in eventsToSave.indices) if (eventsToSave[i]) saveEventToSystemCalendar(events[i])
            }
        }

        // Dugme ponistavanja
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _: DialogInterface?, _: Int -> }
        dialog.show()
    }

    /**
     * Čuvanje događaja u sistemski kalendar.
     *
     * @param event - događaj koji treba da se sačuva u sistemski kalendar
     */
    private fun saveEventToSystemCalendar(event: Event) {
        // Expects day/month/year as produced by getDateFromMilliseconds; Calendar months start at
        // zero, so month 7 is set as 6.
        val day = event.date.split("/").toTypedArray()
        val cal: Calendar = Calendar.getInstance()
        // Noon local time; seconds and milliseconds keep the values from getInstance().
        cal.set(day[2].toInt(), day[1].toInt() - 1, day[0].toInt(), 12, 0)
        // Without a writable calendar the event is dropped with no toast.
        val calendarId = getWritableCalendarId() ?: return
        val vals = ContentValues()
        vals.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        vals.put(CalendarContract.Events.TITLE, event.text)
        vals.put(CalendarContract.Events.DESCRIPTION, " ")
        vals.put(CalendarContract.Events.DTSTART, cal.timeInMillis)
        // Start and end are equal, so the exported event has zero length.
        vals.put(CalendarContract.Events.DTEND, cal.timeInMillis)
        vals.put(CalendarContract.Events.EVENT_STATUS, 1)
        // The device zone matches the local time used to build cal.
        vals.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        // A failed insert is only logged; the user sees no message for it.
        try {
            this.contentResolver.insert(Uri.parse("content://com.android.calendar/events"), vals)
            Toast.makeText(this, getString(R.string.done), Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            Log.d("Shift", "SimpleShift event export error: $e")
        }
    }

    /**
     * Vraća ID kalendara uređaja u koji je moguće upisivati, sa prednošću primarnog kalendara.
     *
     * @return - ID kalendara ili null ako takav kalendar ne postoji
     */
    private fun getWritableCalendarId(): Long? {
        // Contributor access or higher allows writing; primary calendars sort first, and use
        // closes the cursor on both paths.
        contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL} >= ${CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR}",
            null,
            "${CalendarContract.Calendars.IS_PRIMARY} DESC"
        )?.use { c -> if (c.moveToFirst()) return c.getLong(0) }
        return null
    }

    /**
     ****** Promena UI elemenata u odnosu na trenutni Dark mode *******
     */
    private fun setDarkMode() {
        // Obojiti status bar u zavisnosti od moda
        this.window.statusBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )
        window.navigationBarColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
        )

        // U dark mode-u menja boju pozadine
        root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )

        // Promena boja statusbara u crne kad je dark mode off i bele kad je on
        val winInCtrl = WindowInsetsControllerCompat(window, window.decorView)
        // Light bars mean dark icons, used when dark mode is off.
        winInCtrl.isAppearanceLightStatusBars = !darkMode
        winInCtrl.isAppearanceLightNavigationBars = !darkMode

        // Obojiti pozadinu activity-ja u zavisnosti od moda
        background.setBackgroundColor(
            ContextCompat.getColor(
                this,
                if (darkMode) R.color.colorPageBackground_dark else R.color.colorPageBackground
            )
        )

        // Promena boje teksta
        val textColor = ContextCompat.getColor(
            this,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
        )
        findViewById<TextView>(R.id.events_title).setTextColor(textColor)
        syncEventDescriptionLabel.setTextColor(textColor)
        findViewById<TextView>(R.id.events_remove_all_label).setTextColor(textColor)

        // Layouts
        syncLayout.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_dark else R.drawable.shape
        )
        removeAllBtn.background = ContextCompat.getDrawable(
            this,
            if (darkMode) R.drawable.shape_clickable_dark else R.drawable.shape_clickable
        )
    }

    /**
     * Provera i zahtev dozvole(a) koje su obezbeđene kao niz String-ova.
     *
     * @param requestId - ID id koji označava zahtev
     * @param permissions - spisak dozvola
     * @return - true ako su sve dozvole odobrene, a u protivnom false
     */
    private fun checkPermissions(requestId: Int, vararg permissions: String): Boolean {
        // Every permission must be granted; an empty list gives true.
        var granted = true
        for (permission in permissions) {
            granted = granted && (ContextCompat
                .checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
        }
        // When anything is missing this only requests it and returns false, so the button's action
        // does not run on this tap.
        if (!granted) {
            ActivityCompat.requestPermissions(this, permissions, requestId)
        }
        return granted
    }

    /**
     * Ova metoda vraća željeni datum u obliku String-a iz vremenske value u milisekundama.
     *
     * @param milliseconds - vremenske vrednosti u milisekundama
     * @return - željeni datum
     */
    private fun getDateFromMilliseconds(milliseconds: Long): String {
        // This pattern must stay in step with the split in saveEventToSystemCalendar; it uses the
        // default locale and time zone.
        val df = SimpleDateFormat("d/M/yyyy")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return df.format(calendar.time)
    }

    companion object {
        /**
         * These mode values decide what the OK button in showDialogWithEvents does.
         */
        const val LOAD_FROM = 1 // Od sistema do app-a
        const val SAVE_TO = 2 // Od app-a do sistema
    }
}
