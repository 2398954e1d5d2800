/*
 * Shows a bottom-sheet form for creating an event on a given date or editing an existing one.
 * onCreateView binds the views, themes them, builds the tag row, copies the event into the form,
 * fills the schedule spinner and only then attaches listeners. Time, colour and repeat live in the
 * public fields eventTime, eventColor and repeatType; picker dialogs change them, and
 * setEventTime, setEventColor and setRepeatTime redraw them. Saving either creates an Event
 * through EventsManager.addEvent and refreshes the parent dialog, or writes the form back into the
 * existing event, calls updateEvent and fires the close listener.
 */
package com.nortania.shiftcalendar.sheet.event

import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.shiftcalendar.Event
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.events.EventsManager
import com.nortania.shiftcalendar.activities.events.RepeatType
import com.nortania.shiftcalendar.activities.events.RepeatTypeEnum
import com.nortania.shiftcalendar.components.ColorCircle
import com.nortania.shiftcalendar.dialogs.DialogChooseShiftWithEvent
import com.nortania.shiftcalendar.dialogs.DialogColorPicker2
import com.nortania.shiftcalendar.dialogs.dayInfo.DialogShiftInfo
import com.nortania.shiftcalendar.utils.TimeUtils

/**
 * The parent is typed as Any and is only checked at save time: a DialogShiftInfo or
 * DialogChooseShiftWithEvent parent gets updateEvents() after a new event is created, and any
 * other parent gets no call.
 */
class EventSheet(
    private val ctx: Context,
    private val parent: Any,
    private val darkMode: Boolean,
    private val initialDate: String? = null,
    private val initialEvent: Event? = null,
) : BottomSheetDialogFragment(), TagsAdapterCallback {

    /** The system re-creates a sheet without arguments after a restart: its caller is gone, so the sheet closes (onCreate). */
    constructor() : this(ContextWrapper(null), Unit, false)

    /**
     * Set through setCloseListener; invoked with true after an edit is saved, after a delete is
     * confirmed and on every onReloadRequested, and never on dismiss by the close button.
     */
    private var needUpdate: ((willBeUpdated: Boolean) -> Unit)? = null

    /**
     * Null means the sheet creates a new event; after a create it holds the new Event, so later
     * code sees the sheet as editing it.
     */
    private var event: Event? = initialEvent
    /**
     * Needed to create a new event; an existing event keeps its own date and this value is only
     * shown as text.
     */
    private val date: String? = initialDate

    private lateinit var dateText: TextView
    private lateinit var closeBtn: ImageView
    private lateinit var saveBtn: TextView
    private lateinit var deleteBtn: ImageView
    private lateinit var nameEdit: EditText
    private lateinit var spinner: AppCompatSpinner

    private lateinit var eventTags: RecyclerView
    private lateinit var tagsAdapter: AdapterEventTags
    /**
     * Always holds the loaded groups plus two synthetic entries: "no group" at index 0 and "edit"
     * at the end.
     */
    private var tags: ArrayList<EventType> = arrayListOf()

    private lateinit var timeItem: LinearLayout
    private lateinit var timeIcon: ImageView
    private lateinit var timeValue: TextView
    /**
     * Empty means all day; a single time or a "start-end" pair is rendered by setEventTime.
     */
    var eventTime: String = ""

    private lateinit var repeatItem: LinearLayout
    private lateinit var repeatIcon: ImageView
    private lateinit var repeatValue: TextView
    var repeatType = RepeatType.NONE

    private lateinit var colorItem: LinearLayout
    private lateinit var colorIcon: ColorCircle
    private lateinit var colorText: TextView
    /**
     * Empty means the event takes its group's colour; any value picked in the colour dialog
     * overrides that.
     */
    var eventColor: String = ""

    private lateinit var noteIcon: ImageView
    private lateinit var noteEdit: EditText

    override fun getTheme(): Int {
        return R.style.BasicSheetDialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.event_sheet,
            container, false
        )
        // Views must be bound before anything else, and setTagsAdapter must run before fillData,
        // which chooses a group in tags and notifies tagsAdapter.
        initializeViews(view)
        setDarkMode(view)
        setTagsAdapter()
        fillData()
        setSpinnerAdapter()
        // Listeners come last, so the note text set in fillData does not trigger the text watcher;
        // the clear icon then appears only when the note field gains focus.
        setListeners()

        return view
    }

    private fun initializeViews(view: View) {
        dateText = view.findViewById(R.id.event_sheet_date)
        closeBtn = view.findViewById(R.id.event_sheet_close)
        saveBtn = view.findViewById(R.id.event_sheet_save)
        deleteBtn = view.findViewById(R.id.event_sheet_delete)
        nameEdit = view.findViewById(R.id.event_sheet_name)
        spinner = view.findViewById(R.id.event_sheet_edit_spinner)
        eventTags = view.findViewById(R.id.event_sheet_recycler)
        eventTags.layoutManager =
            LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)

        timeItem = view.findViewById(R.id.event_sheet_time)
        timeIcon = view.findViewById(R.id.event_sheet_time_icon)
        timeValue = view.findViewById(R.id.event_sheet_time_value)

        repeatItem = view.findViewById(R.id.event_sheet_repeat)
        repeatIcon = view.findViewById(R.id.event_sheet_repeat_icon)
        repeatValue = view.findViewById(R.id.event_sheet_repeat_value)

        colorItem = view.findViewById(R.id.event_sheet_color)
        colorIcon = view.findViewById(R.id.event_sheet_color_icon)
        colorText = view.findViewById(R.id.event_sheet_color_text)

        noteIcon = view.findViewById(R.id.event_sheet_note_icon)
        noteEdit = view.findViewById(R.id.event_sheet_note_edit)

        // Removing the default backgrounds makes both edit fields draw without the platform
        // underline.
        nameEdit.background = null
        noteEdit.background = null
    }

    private fun setTagsAdapter() {
        // Rebuilds the list from EventsManager and always chooses index 0, so a new event starts
        // with no group; fillData later chooses the event's group when editing.
        tags = EventsManager.getEventsTypes()

        // Add blank item
        tags.add(
            0,
            EventType(0, ctx.getString(R.string.no_group), "", 0)
        )
        // Add edit option
        tags.add(
            EventType(
                tags.size,
                ctx.getString(R.string.edit),
                "",
                tags.size
            )
        )

        with(EventsManager) { tags.choose(0) }

        tagsAdapter = AdapterEventTags(
            ctx,
            tags,
            this
        )

        // Clearing first makes the RecyclerView drop any previous adapter state before the new one
        // is attached.
        eventTags.adapter = null
        eventTags.adapter = tagsAdapter
    }

    private fun reloadAdapter() {
        Log.d("Shift", "[EventSheet][reloadAdapter]")

        // Rereads the groups from storage, since the edit entry may have changed them, and
        // rebuilds the list with the same two synthetic entries as setTagsAdapter.
        EventsManager.loadEventTypes(ctx)
        tags.clear()
        tags = EventsManager.getEventsTypes()
        // Add blank item
        tags.add(
            0,
            EventType(0, ctx.getString(R.string.no_group), "", 0)
        )
        // Add edit option
        tags.add(
            EventType(
                tags.size,
                ctx.getString(R.string.edit),
                "",
                tags.size
            )
        )

        // Unlike the first build, this reselects the edited event's group; for a new event nothing
        // is chosen here.
        event?.group?.let { with(EventsManager) { tags.choose(it) } }
        tagsAdapter = AdapterEventTags(
            ctx,
            tags,
            this
        )
        eventTags.adapter = tagsAdapter
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The material bottom-sheet container is looked up by its library id so the sheet can
            // open fully expanded instead of at its peek height.
            val bottomSheet = it.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            behavior.peekHeight = 300
            // Only a new event gets focus in the name field; editing opens without focus.
            if (initialEvent == null)
                nameEdit.requestFocus()
        }
    }

    /**
     * Returns the sheet itself so the caller can chain this onto the constructor.
     */
    fun setCloseListener(callback: ((willBeUpdated: Boolean) -> Unit)): EventSheet {
        needUpdate = callback
        return this
    }

    private fun setListeners() {
        closeBtn.setOnClickListener { dismiss() }
        saveBtn.setOnClickListener { doneEvent() }
        deleteBtn.setOnClickListener { deleteEvent() }

        setSpinnerListener()
        setTimeListener()
        setColorListener()
        setRepeatListener()

        noteEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (noteEdit.text.toString().isNotEmpty()) {
                    noteIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_clear))
                    // The tag works as a flag: non-null means the icon shows the clear drawable,
                    // and a click on it clears the note.
                    noteIcon.tag = "1"
                }
            } else {
                noteIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_note))
                noteIcon.tag = null
            }
        }
        noteEdit.afterTextChanged {
            if (it.isNotEmpty()) {
                noteIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_clear))
                noteIcon.tag = "1"
            } else {
                noteIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_note))
                noteIcon.tag = null
            }
        }
        // With the note icon in plain mode (tag null), a click does nothing.
        noteIcon.setOnClickListener {
            if (noteIcon.tag != null) {
                noteEdit.setText("")
                noteEdit.clearFocus()
                noteIcon.tag = null
            }
        }
    }

    private fun setSpinnerAdapter() {
        // Index 0 of the spinner is "show on all schedules", so entry i maps to
        // MainActivity.schedules[i - 1].
        val spinnerArray: ArrayList<String> = ArrayList()
        for (s in MainActivity.schedules.indices) {
            spinnerArray.add(MainActivity.schedules[s].name)
        }
        spinnerArray.add(
            0,
            ctx.getString(R.string.show_on_all_schedules)
        )
        val spinnerArrayAdapter =
            ArrayAdapter(
                ctx,
                if (darkMode) R.layout.spinner_schedules_item_dark else R.layout.spinner_schedules_item,
                spinnerArray
            )

        spinner.adapter = spinnerArrayAdapter
        spinner.setSelection(0)

        if (event != null) {
            val schId = event!!.scheduleId
            // A scheduleId of 0 means all schedules and leaves the selection at 0.
            if (schId > 0) {
                val utils = Utils()
                val s = utils.getScheduleById(schId)
                if (s != null) {
                    // The schedule is matched by name, so the first spinner entry with that name
                    // is selected.
                    val idx = spinnerArray.indexOf(s.name)
                    spinner.setSelection(idx)
                }
            }
        }
    }

    private fun setSpinnerListener() {
        // For an existing event the chosen schedule is written into the event immediately; a new
        // event has no object yet, so doneEvent reads spinner position at save time instead.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is "show on all schedules"
                val schId = if (position > 0) MainActivity.schedules[position - 1].id else 0
                if (event != null) {
                    event!!.scheduleId = schId
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    private fun fillData() {
        if (date != null) {
            val utils = Utils()
            // Only the header text comes from date; the form fields come from the event.
            dateText.text = utils.getReadableDate(ctx, date)
        }

        if (event != null) {
            eventColor = event!!.color
            eventTime = event!!.time
            repeatType = event!!.repeatType
            nameEdit.setText(event!!.text)
            // Chooses the event's group so the tag row and, through setEventColor, the colour line
            // reflect it.
            with(EventsManager) { tags.choose(event!!.group) }
            tagsAdapter.notifyDataSetChanged()
            deleteBtn.visibility = View.VISIBLE
            if (event!!.note.isNotEmpty()) {
                noteEdit.setText(event!!.note)
            }
        } else {
            deleteBtn.visibility = View.GONE
        }

        // Runs for both new and existing events, so the three rows show their empty states (group
        // colour, all day, no repeat) when nothing is set.
        setEventColor()
        setEventTime()
        setRepeatTime()
    }

    private fun doneEvent() {
        // The chosen group id is read once and used for both the create and the update path.
        val evType = with(EventsManager) { tags.getChosenId() }
        val note = noteEdit.text.toString()
        val localEvent = event
        val localDate = date

        // A new event is created only when the sheet was opened without an event but with a date;
        // every other case goes through the update path.
        if (localEvent == null && localDate != null) {
            val newEvManager = Event(
                -1,
                nameEdit.text.toString(),
                localDate,
                if (spinner.selectedItemPosition > 0) MainActivity.schedules[spinner.selectedItemPosition - 1].id else 0,
                evType,
                eventColor,
                eventTime,
                note,
                repeatType
            )
            event = newEvManager
            EventsManager.addEvent(ctx, newEvManager)

            // callback and close
            if (parent is DialogShiftInfo) {
                (parent as DialogShiftInfo).updateEvents()
            } else if (parent is DialogChooseShiftWithEvent) {
                (parent as DialogChooseShiftWithEvent).updateEvents()
            }
        } else {
            // The schedule is not written here because the spinner listener has already set it on
            // this event.
            localEvent!!.text = nameEdit.text.toString()
            localEvent.group = evType
            localEvent.color = eventColor
            localEvent.time = eventTime
            localEvent.note = note
            localEvent.repeatType = repeatType
            EventsManager.updateEvent(ctx, localEvent)

            if (needUpdate != null) {
                needUpdate!!.invoke(true)
            }
        }
        dismiss()
    }

    private fun deleteEvent() {
        // Deletion goes through a confirmation dialog; only the positive button removes the event,
        // notifies and closes.
        val dialogBuilder =
            AlertDialog.Builder(ctx,
                if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog
            )
        dialogBuilder.setTitle(ctx.getString(R.string.delete))
        dialogBuilder.setMessage(ctx.getString(R.string.delete_this_event))
        dialogBuilder.setPositiveButton(ctx.getString(R.string.yes)) { _: DialogInterface?, _: Int ->
            if (event != null) {
                EventsManager.removeEvent(ctx, event!!)
            }

            if (needUpdate != null) {
                needUpdate!!.invoke(true)
            }

            dismiss()
        }
        // Cancel only closes the confirmation dialog and leaves the sheet open.
        dialogBuilder.setNegativeButton(ctx.getString(R.string.cancel)) { _: DialogInterface, _: Int -> }
        dialogBuilder.show()
    }

    private fun setDarkMode(view: View) {
        // Text and icon tints follow the darkMode constructor flag.
        val textColor = ContextCompat.getColor(
            ctx,
            if (darkMode) R.color.colorTextColor_dark else R.color.colorTextColor
        )
        val colorFilter = ContextCompat.getColor(
            ctx,
            if (darkMode) R.color.colorDividerSectionDark else R.color.colorDivider
        )
        val eventSheetBack = view.findViewById<LinearLayout>(R.id.event_sheet_background)
        eventSheetBack.background = ContextCompat.getDrawable(
            ctx,
            if (darkMode) R.drawable.rounded_top_dark else R.drawable.rounded_top
        )

        nameEdit.setTextColor(textColor)

        nameEdit.setTextAppearance(
            if (darkMode)
                R.style.EventEditTextStyleDark else R.style.EventEditTextStyle
        )
        nameEdit.setHintTextColor(ContextCompat.getColor(ctx, R.color.colorIconColor))

        spinner.setPopupBackgroundDrawable(
            ContextCompat.getDrawable(
                ctx,
                if (darkMode) R.drawable.shape_dark else R.drawable.shape
            )
        )

        colorText.setTextColor(textColor)

        timeValue.setTextColor(textColor)
        timeIcon.imageTintList = ColorStateList.valueOf(colorFilter)

        repeatValue.setTextColor(textColor)
        repeatIcon.imageTintList = ColorStateList.valueOf(colorFilter)

        // The save and delete button tints follow MainActivity.darkMode rather than the
        // constructor flag.
        saveBtn.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    ctx,
                    if (MainActivity.darkMode) R.color.colorActionDark else R.color.colorAction
                )
            )
        saveBtn.setTextColor(if (MainActivity.darkMode) Color.BLACK else Color.WHITE)

        noteEdit.setTextColor(textColor)

        noteEdit.setTextAppearance(
            if (darkMode)
                R.style.EventEditTextStyleDark else R.style.EventEditTextStyle
        )
        noteEdit.setHintTextColor(ContextCompat.getColor(ctx, R.color.colorIconColor))

        noteIcon.imageTintList = ColorStateList.valueOf(colorFilter)

        deleteBtn.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    ctx,
                    if (MainActivity.darkMode) R.color.deleteDark else R.color.deleteLight
                )
            )
    }

    private fun setColorListener() {
        colorItem.setOnClickListener {
            // A picked colour replaces eventColor and redraws the colour row; the choice is only
            // stored when the event is saved.
            val colorPickDialog = DialogColorPicker2(
                ctx,
                if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog,
                null,
                ctx.getString(R.string.discard)
            )
            colorPickDialog.setOnColorPickListener {
                eventColor = it
                setEventColor()
            }

            colorPickDialog.show(true)
        }
    }

    private fun setTimeListener() {
        timeItem.setOnClickListener {
            // An empty time is passed to the picker as null.
            val time = if (eventTime.isEmpty()) null else eventTime
            val timePickDialog =
                EventTimePickDialog(
                    ctx,
                    if (MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog,
                    time
                )
            timePickDialog.setTimePickListener {
                // "clear" empties the time, "" (cancel) keeps it
                if (it.isNotEmpty()) eventTime = if (it == "clear") "" else it
                setEventTime()
            }
            timePickDialog.show()
        }
    }

    private fun setRepeatListener() {
        repeatItem.setOnClickListener {
            // The dialog opens on the current repeat type, and a null result keeps that type
            // unchanged.
            val repeatPickDialog =
                RepeatDialog(
                    ctx,
                    if (darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog,
                    repeatType
                )
            repeatPickDialog.setRepeatPickListener {
                repeatType = it ?: repeatType
                setRepeatTime()
            }
            repeatPickDialog.show()
        }
    }

    /**
     * chId lets onChooseChange pass the freshly chosen index instead of reading it back from tags.
     * Example: with eventColor empty and id 0 (the blank "no group" entry) the icon becomes a grey
     * ring with "no colour selected"; a positive id whose group is found shows that group's
     * colour.
     */
    private fun setEventColor(chId: Int? = null) {
        if (eventColor.isEmpty()) {
            val evType = chId ?: with(EventsManager) { tags.getChosenId() }
            if (evType > 0) {
                val chosenEvType = with(EventsManager) { tags.getGroupById(evType) }
                if (chosenEvType != null) {
                    val color = chosenEvType.color
                    colorIcon.color = color

                    colorText.text =
                        ctx.getString(R.string.matches_group_color)
                } else {
                    colorIcon.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ring_grey)
                    )
                    colorText.text =
                        ctx.getString(R.string.no_color_selected)
                }
            } else {
                colorIcon.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ring_grey))
                colorText.text =
                    ctx.getString(R.string.no_color_selected)
            }
        } else {
            // An explicit event colour wins over the group colour regardless of the chosen group.
            colorIcon.color = eventColor

            colorText.text =
                ctx.getString(R.string.event_color)
        }
    }

    fun setEventTime() {
        // Example: "08:00-10:00" splits into two parts and each is formatted with the 12/24-hour
        // setting; "a-b-c" splits into three, so eventTime is reset to empty and the row shows all
        // day.
        if (eventTime.contains("-")) {
            val arrTime = eventTime.split("-")
            if (arrTime.size == 2) {
                val startTime =
                    TimeUtils().getReadableTime(
                        arrTime[0],
                        MainActivity.hours24Mode
                    )
                val endTime =
                    TimeUtils().getReadableTime(
                        arrTime[1],
                        MainActivity.hours24Mode
                    )
                timeValue.text = "$startTime-$endTime"
            } else {
                eventTime = ""
                timeValue.text = ctx.getString(R.string.all_day)
            }
        } else {
            if (eventTime.isNotEmpty()) {
                timeValue.text =
                    TimeUtils().getReadableTime(
                        eventTime,
                        MainActivity.hours24Mode
                    )
            } else {
                timeValue.text = ctx.getString(R.string.all_day)
            }
        }
    }

    fun setRepeatTime() {
        repeatValue.text =
            when (repeatType.type) {
                RepeatTypeEnum.NONE ->
                    ctx.getString(R.string.no_repeat)
                RepeatTypeEnum.WEEKLY ->
                    ctx.getString(R.string.every_week)
                RepeatTypeEnum.MONTHLY ->
                    ctx.getString(R.string.every_month)
                RepeatTypeEnum.ANNUAL ->
                    ctx.getString(R.string.every_year)
                RepeatTypeEnum.OTHER ->
                    ctx.getString(R.string.repeat_period_selected)
            }
    }

    override fun onReloadRequested(needClose: Boolean) {
        // The close listener is told to refresh before deciding, so the caller updates whether the
        // sheet closes or stays open.
        needUpdate?.invoke(true)
        if (needClose) {
            dismiss()
        } else {
            // Groups may have been edited, so the list is rebuilt and the colour row redrawn with
            // the possibly changed group colour.
            reloadAdapter()
            setEventColor()
        }
    }

    override fun onChooseChange(index: Int) {
        with(EventsManager) { tags.choose(index) }
        // The group at index 1 switches the repeat to annual
        if (index == 1) {
            // Only NONE and ANNUAL are switched; WEEKLY, MONTHLY or OTHER stay as they are, so
            // choosing index 1 with a weekly repeat keeps it weekly.
            if (repeatType == RepeatType.NONE) {
                repeatType = RepeatType.ANNUAL
                setRepeatTime()
            }
        } else {
            if (repeatType == RepeatType.ANNUAL) {
                repeatType = RepeatType.NONE
                setRepeatTime()
            }
        }

        // The chosen index is passed as the group id for the colour lookup.
        setEventColor(index)
        tagsAdapter.notifyDataSetChanged()
    }

    /**
     * Wraps a TextWatcher so callers get only the final text; the before and on-change hooks are
     * empty.
     */
    fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
        this.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    afterTextChanged.invoke(editable.toString())
                }
                override fun beforeTextChanged(
                    s: CharSequence, start: Int,
                    count: Int, after: Int) {
                }
                override fun onTextChanged(
                    s: CharSequence, start: Int,
                    before: Int, count: Int) {
                }
            }
        )
    }
}
