/*
 * Shows an editable list of the events for one day inside an AlertDialog, using the dark or light
 * layout according to MainActivity.darkMode. Callers must call setDate and setEvents before
 * showDialog, because both fields are lateinit and are read when the dialog is built and when a
 * row is added. The same events list is handed to AdapterEvents, so changes made through
 * eventChange are what the OK button writes to DBEvent. After saving, the parent DialogShiftInfo
 * is told to reload its events.
 */
package com.nortania.shiftcalendar

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.activities.MainActivity

class DialogEvent(context : Context , mParent : DialogShiftInfo , themeResId : Int) : AlertDialog(context , themeResId){

    private val ctx : Context = context
    private val parent : DialogShiftInfo = mParent
    private lateinit var date : String
    private lateinit var eventList : RecyclerView
    private lateinit var addNewEventBtn : TextView
    private val darkMode : Boolean = MainActivity.darkMode
    private lateinit var events : ArrayList<Event>

    fun setDate(day : String){ date = day }
    fun setEvents(array : ArrayList<Event>){ events = array }

    fun showDialog(){
        val dialogView: View = View.inflate(ctx ,
                if(darkMode) R.layout.dialog_event_dark
                else R.layout.dialog_event, null)

        initializeUI(dialogView)
        loadEvents()

        setView(dialogView)

        // An id of -1 marks a row not yet stored: such rows are inserted only when their text is
        // non-empty. Rows with an id are updated even if their text was cleared.
        setButton(AlertDialog.BUTTON_POSITIVE , "OK"){ _ , _ ->
            for(i in events.indices){
                val evnt = events[i]
                if(evnt.id == -1 && evnt.text.isNotEmpty()) { DBEvent(ctx).addEvent(evnt)}
                if(evnt.id > -1) {DBEvent(ctx).updateEvent(evnt) }
            }
            parent.updateEvents()
        }

        // Clearing these flags once the window exists lets the soft keyboard open for text fields
        // inside the AlertDialog.
        setOnShowListener {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        }

        show()
    }

    private fun initializeUI(dialogView: View){
        setTitle(ctx.getString(R.string.events))

        eventList = dialogView.findViewById(R.id.dialog_event_listview)
        eventList.layoutManager = LinearLayoutManager(ctx)
        eventList.addItemDecoration(VerticalSpaceItemDecoration(20))

        addNewEventBtn = dialogView.findViewById(R.id.dialog_event_addNew)

    }

    private fun loadEvents(){
        val adapter = AdapterEvents(ctx , this , events)
        eventList.adapter = adapter

        addNewEventBtn.setOnClickListener {
            // A blank row with id -1 on this dialog's date; it stays unsaved until OK is pressed
            // with some text in it.
            events.add(Event(-1 , "" , date , 0))
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the item at the same index, so list order and the adapter's positions stay aligned.
     */
    fun eventChange(position: Int, event: Event){
        events.removeAt(position)
        events.add( position , event)
    }

    fun removeEvent() {
        (ctx as MainActivity).refreshCalendar()
        parent.updateEvents()
    }

    fun closeDialog(){
        (ctx as MainActivity).refreshCalendar()
        dismiss()
    }


}
