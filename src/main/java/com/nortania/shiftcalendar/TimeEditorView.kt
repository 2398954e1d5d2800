/*
 * An edit field that opens a time picker dialog when it gains focus and shows a formatted time
 * while keeping the raw "x:y" text in its tag. setChangeListener links three such fields (start,
 * finish, duration). Focusing any of them reads all three tags, passes them to the dialog, and on
 * OK writes the picked values back through setTimeText and setDurationText. The OK handler also
 * stores the 24-hour choice, refreshes the widget and re-renders an optional alarm label. A tag of
 * "0" marks an empty field; nothing happens on focus until setChangeListener has been called.
 */
package com.nortania.shiftcalendar

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.dialogs.TimePickDialog
import com.nortania.shiftcalendar.utils.TimeUtils

class TimeEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    /**
     * Read once when the view is built, so a later change to MainActivity.darkMode does not change
     * the dialog theme for this view.
     */
    private val darkMode = MainActivity.darkMode

    /**
     * Values passed as timeType to setChangeListener, which hands them unchanged to
     * TimePickDialog.
     */
    companion object {
        const val TIME_FROM = 1
        const val TIME_TO = 2
        const val TIME_DURATION = 3
    }

    /**
     * The same three editors are normally linked from each of them, so whichever one is focused
     * sends the dialog all three current values.
     */
    fun setChangeListener(startEditText: TimeEditorView, finishEditText: TimeEditorView, durationEditText: TimeEditorView, alarmTextView: TextView?, timeType: Int) {
        onFocusChangeListener = OnFocusChangeListener { _, focus ->
            if (focus) {
                var startTime: IntArray
                var finishTime: IntArray
                var durationTime: IntArray
                // A missing tag gives 0:00, a tag without a time gives -1:-1
                startTime = if (startEditText.tag != null) {
                    val time : String = startEditText.tag.toString()
                    // Only the first two parts are read, so a tag of "8:30" gives [8, 30], and
                    // "0", as written by setTimeText for an empty field, gives [-1, -1].
                    if (time != "0" && time.contains(":")) {
                        val time2 = time.split(":")
                        intArrayOf(time2[0].toInt(), time2[1].toInt())
                    } else {
                        intArrayOf(-1, -1)
                    }
                } else {
                    intArrayOf(0, 0)
                }
                finishTime = if (finishEditText.tag != null) {
                    val time: String = finishEditText.tag.toString()
                    if (time != "0" && time.contains(":")) {
                        val time2 = time.split(":")
                        intArrayOf(time2[0].toInt(), time2[1].toInt())
                    } else {
                        intArrayOf(-1, -1)
                    }
                } else {
                    intArrayOf(0, 0)
                }
                durationTime = if (durationEditText.tag != null) {
                    val time: String = durationEditText.tag.toString()
                    if (time != "0" && time.contains(":")) {
                        val time2 = time.split(":")
                        intArrayOf(time2[0].toInt(), time2[1].toInt())
                    } else {
                        intArrayOf(-1, -1)
                    }
                } else {
                    intArrayOf(0, 0)
                }
                var themeId: Int
                themeId = if (darkMode) {
                    R.style.CustomTimePickDialog_dark
                } else {
                    R.style.CustomTimePickDialog
                }
                TimePickDialog(context, themeId, timeType).apply {
                    setTimes(startTime, finishTime, durationTime)
                    setTitle(this@TimeEditorView.context.getString(R.string.work_time))
                    setButton(DialogInterface.BUTTON_POSITIVE, "OK") { _, _ ->
                        val time = this.getTime()
                        val is24Hour = this.getHours24()
                        val prefEdit = MainActivity.sp.edit()
                        prefEdit.putBoolean("24hour", is24Hour)
                        prefEdit.apply()
                        // This must be set before the setTimeText calls below, because they read
                        // hours24Mode to choose between 24-hour and AM/PM display.
                        MainActivity.hours24Mode = is24Hour
                        Utils().updateWidget(this@TimeEditorView.context)

                        // An empty first part clears the field, which sets its tag to "0".
                        if (time[0][0] != "") {
                            startEditText.setTimeText("${time[0][0]}:${time[1][0]}")
                        } else {
                            startEditText.setTimeText("")
                        }
                        if (time[0][1] != "") {
                            finishEditText.setTimeText("${time[0][1]}:${time[1][1]}")
                        } else {
                            finishEditText.setTimeText("")
                        }
                        if (time[0][2] != "") {
                            durationEditText.setDurationText("${time[0][2]}:${time[1][2]}")
                        } else {
                            durationEditText.setDurationText("")
                        }

                        // The alarm label's tag keeps the 24-hour text, with "-1" meaning no
                        // alarm, so it can be redrawn in the newly chosen mode.
                        if (alarmTextView != null && alarmTextView.tag != null && alarmTextView.tag.toString() != "-1") {
                            if (is24Hour) {
                                alarmTextView.text = alarmTextView.tag.toString()
                            } else {
                                val timeUtils = TimeUtils()
                                alarmTextView.text = timeUtils.convert24toAm(alarmTextView.tag.toString())
                            }
                        }

                        // Dropping focus lets the next tap on this field gain focus again and
                        // reopen the dialog.
                        this@TimeEditorView.clearFocus()
                    }

                    setOnCancelListener {
                        this@TimeEditorView.clearFocus()
                    }
                }.showDialog()
            }
        }
    }

    fun wipeChangeListener() {
        onFocusChangeListener = null
    }

    /**
     * The tag always keeps the given 24-hour text, while the shown text follows hours24Mode. Empty
     * input, "0", or text without a colon stores "0" and shows nothing.
     */
    fun setTimeText(text: String) {
        try {
            if (text != "0" && text != "" && text.contains(":")) {
                val timeUtils = TimeUtils()
                tag = text
                if (MainActivity.hours24Mode) {
                    setText(text)
                } else {
                    setText(timeUtils.convert24toAm(text))
                }
            } else {
                tag = "0"
                setText("")
            }
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    /**
     * Unlike setTimeText, durations are never converted to AM/PM; for display they go through
     * convertDurationToReadableView.
     */
    fun setDurationText(text: String) {
        if (text != "0" && text != "" && text.contains(":")) {
            val timeUtils = TimeUtils()
            tag = text
            setText(timeUtils.convertDurationToReadableView(context, text))
        } else {
            tag = "0"
            setText("")
        }
    }

    /**
     * A null tag or an empty tag both give "0", so callers always get a non-empty string.
     */
    fun getNonEmptyString(): String {
        return if (tag != null) {
            if (tag.toString() == "") "0" else tag.toString()
        } else
        { "0" }
    }
}
