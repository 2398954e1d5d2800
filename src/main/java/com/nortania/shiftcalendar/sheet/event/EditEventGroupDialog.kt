/*
 * Shows an editing dialog for one EventType's name, color and visibility flag, and reports the
 * result through a single callback. show() inflates the layout, binds the views, fills them from
 * eventType, wires the listeners, then builds and shows the AlertDialog. The text watcher and the
 * color chooser keep nameValue and colorValue current, and the buttons read them along with the
 * checkbox. The callback takes color, name, checkbox state and a delete flag: OK sends false,
 * while Delete sends empty strings and true.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.components.ColorCircle

class EditEventGroupDialog(
    private val ctx: Context,
    private val themeResId: Int,
    private val eventType: EventType,
    private val canDelete: Boolean,
    private var dialog: AlertDialog? = null) {
  private val darkMode = MainActivity.darkMode

  private lateinit var background: LinearLayout
  private lateinit var editText: EditText
  private lateinit var color: ColorCircle
  private lateinit var visCbx: CheckBox

  private var onEditChange: ((String, String, Boolean, Boolean) -> Unit)? = null
  private var colorValue = ""
  /**
   * Placeholder only; setGroup overwrites it with the event type's text before the dialog is
   * shown.
   */
  private var nameValue = "?"


  fun setOnEditChangeListener(f: (String, String, Boolean, Boolean) -> Unit): EditEventGroupDialog {
    onEditChange = f
    return this
  }
  fun show() {
    val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_event_group, null)
    // The views are lateinit, so they must be bound here before setGroup and setListeners touch
    // them.
    initializeUI(view)
    setGroup()
    setListeners()
    val dialog = AlertDialog.Builder(ctx, themeResId)
      .setTitle(ContextCompat.getString(ctx, R.string.editing))
      .setView(view)
      .setPositiveButton("OK") { _, _ ->
        Log.d("Shift", "[EditEventGroupDialog][OK click]")
        this.onEditChange?.let { it(colorValue, nameValue, visCbx.isChecked, false) }
      }
    // The Delete button is added only when canDelete is true.
    if (canDelete) {
      dialog.setNegativeButton(ContextCompat.getString(ctx, R.string.delete)) { _, _ ->
        this.onEditChange?.let { it("","", visCbx.isChecked, true) }
      }
    }
    // Keeps the built dialog in the field, since the local builder named dialog shadows that field
    // inside this method.
    dialog.create().also { this.dialog = it; it.show() }
  }
  private fun initializeUI(view: View) {
    background = view.findViewById(R.id.dialog_edit_group_background)
    color = view.findViewById(R.id.dialog_edit_group_color)
    editText = view.findViewById(R.id.dialog_edit_group_text)
    visCbx = view.findViewById(R.id.dialog_edit_group_vis_cbx)

    background.background = ContextCompat.getDrawable(ctx,
      if (darkMode) R.drawable.subsection_dark else R.drawable.subsection)
    val textColor = ContextCompat.getColor(ctx,
      if (MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorTextColor)
    editText.setTextColor(textColor)
    editText.backgroundTintList = ColorStateList.valueOf(textColor)
    visCbx.setTextColor(textColor)
    visCbx.buttonTintList = ColorStateList.valueOf(textColor)
  }
  private fun setListeners() {
    editText.addTextChangedListener(object : TextWatcher {
      override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Runs on every edit, so OK sends the current text, including an empty one.
        nameValue = text.toString()
      }
      override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
      override fun afterTextChanged(p0: Editable?) {}
    })
    color.setChoosable {
      colorValue = it
    }
  }

  private fun setGroup() {
    nameValue = eventType.text
    colorValue = eventType.color
    color.color = eventType.color
    editText.setText(eventType.text)
    // The checkbox is inverted, so checked means the event type is not visible, and both buttons
    // pass that checked state unchanged.
    visCbx.isChecked = !eventType.visible
  }
}
