/*
 * Shows the stored event groups as a list inside an AlertDialog, in one of two modes set by
 * editable. In editable mode, rows can be reordered by drag and drop, and the neutral button
 * appends a new group and saves it through EventsManager. Otherwise a "no group" row is put first,
 * and picking a row reports its index to the chosen-group listener and closes the dialog. show()
 * must run before any other action, because it builds the views, loads the groups and creates the
 * adapter that those actions use; the listeners are read only when an event fires.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.ItemDragDropCallback
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.TouchHelperAdapter
import com.nortania.shiftcalendar.activities.events.EventsManager
import kotlin.random.Random

class EventGroupsDialog(
    private val ctx: Context,
    private val themeResId: Int,
    private val editable: Boolean = true,
    private var title: String? = null,
    private var dialog: AlertDialog? = null) {
  /**
   * Read once when the dialog object is made, so a later theme switch does not restyle an existing
   * instance.
   */
  private val darkMode = MainActivity.darkMode

  private var groups: ArrayList<EventType> = arrayListOf()
  private lateinit var adapter : AdapterEventGroupList
  private lateinit var list: RecyclerView
  private lateinit var background: LinearLayout
  private lateinit var touchHelper: ItemTouchHelper
  private var doneFlag: ((Boolean) -> Unit)? = null
  private var chosenGroup: ((Int) -> Unit)? = null

  fun setCloseListener(f: (Boolean) -> Unit): EventGroupsDialog {
    doneFlag = f
    return this
  }
  fun setOnChosenGroupListener(f: (Int) -> Unit): EventGroupsDialog {
    chosenGroup = f
    return this
  }

  fun show() {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_event_group, null)
    initializeUI(view)
    setGroups()
    dialog = AlertDialog.Builder(ctx, themeResId)
        .setTitle(this.title ?: ctx.getString(R.string.event_groups))
        .setView(view)
        .setPositiveButton("OK") { _, _ ->
          if (!this.editable) this.chosenGroup?.let { it(0) }
          // In choose mode, OK reports index 0, the "no group" row, before the close callback
          // runs.
          doneFlag?.let { it(false) }
        }
        .setNeutralButton(ContextCompat.getString(ctx, R.string.add)) { _, _ ->
          performNeutralAction()
        }
        .setOnDismissListener {
          // Runs on every dismissal, including the one that follows OK, a row pick or a delete.
          doneFlag?.let { it(false) }
        }
        .create()

    // Replacing the neutral button's click listener after the dialog is shown keeps a tap on Add
    // from closing the dialog, which the builder's handler alone would do.
    dialog?.setOnShowListener {
      val neutralButton: Button? = dialog?.getButton(DialogInterface.BUTTON_NEUTRAL)
      neutralButton?.setOnClickListener {
        performNeutralAction()
      }
    }
      dialog?.show()
  }
  private fun initializeUI(view: View) {
        list = view.findViewById(R.id.dialog_event_group_list)
        background = view.findViewById(R.id.dialog_event_group_background)
        background.background = ContextCompat.getDrawable(ctx,
                if (darkMode) R.drawable.subsection_dark else R.drawable.subsection)
        list.layoutManager = LinearLayoutManager(ctx)
        if (!this.editable) {
          val help2 = view.findViewById<TextView>(R.id.dialog_event_group_help_2)
          help2.text = ctx.getString(R.string.hold_to_edit)
          val help1 = view.findViewById<TextView>(R.id.dialog_event_group_help_1)
          help1.visibility = View.GONE
        }
  }
  private fun performNeutralAction() {
    // Id and position both take the current count, so with three groups the new one gets id 3 at
    // position 3.
    val id = groups.size
    val name = ctx.getString(R.string.new_group)
    val color = getRandomColor()
    val position = groups.size
    val new = EventType(id, name, color, position)
    groups.add(new)
    adapter.notifyDataSetChanged()
    EventsManager.addEventType(ctx, new)
  }
  private fun setGroups() {
    groups = EventsManager.getEventsTypes()
      .let { if (this.editable) it else it.apply {
        add(0, EventType(0, ctx.getString(R.string.no_group), "", 0))
      }}
    adapter = AdapterEventGroupList(ctx, this.editable, groups)
    // A delete in the adapter passes its flag to the close callback and then closes the dialog.
    adapter.setOnEventDeleteAction { boo ->
      doneFlag?.let { it(boo) }
      dialog?.dismiss()
    }
    list.adapter = adapter
    if (this.editable) {
      // Drag and drop is attached only in editable mode; choose mode reacts to row picks instead.
      touchHelper = ItemTouchHelper(ItemDragDropCallback(adapter as TouchHelperAdapter)).also {
        it.attachToRecyclerView(null)
        it.attachToRecyclerView(list)
      }
    } else {
      adapter.setOnChooseGroup { index ->
        this.chosenGroup?.let { it(index) }
        dialog?.dismiss()
      }
    }
  }
  private fun getRandomColor(): String {
    // The upper bound is exclusive, so a draw from 1 to 24 names a color resource such as
    // colorDefault7.
    val id = Random.nextInt(1, 25)
    return ContextCompat.getString(ctx, ctx.resources.getIdentifier("colorDefault$id",
      "color", ctx.packageName))
  }
}
