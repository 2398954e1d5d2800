/*
 * Reacts to SET_ALARM broadcasts by opening BuzzerActivity for the shift; other actions are
 * ignored.
 */
package com.nortania.shiftcalendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.util.Log
import com.nortania.shiftcalendar.activities.BuzzerActivity

class AlarmReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_ALARM_SET = "SET_ALARM"
        const val CHANNEL_ID = "simple_shift_alarm"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == ACTION_ALARM_SET) {

            // A missing extra yields -1, which is forwarded as is.
            val shiftId = intent.getIntExtra("shiftId", -1)
            Log.d("Shift","[AlarmReceiver][onReceive] shiftId = $shiftId")
            val intentBuzzerActivity =
                Intent(context, BuzzerActivity::class.java).apply {
                    putExtra("shiftId", shiftId)
                    // NEW_TASK is required when starting an activity from a receiver context;
                    // SINGLE_TOP reuses an instance already on top instead of stacking another.
                    flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_NO_USER_ACTION
                }
            // Throws if a null context is passed.
            context!!.startActivity(intentBuzzerActivity)
        }
    }
}
