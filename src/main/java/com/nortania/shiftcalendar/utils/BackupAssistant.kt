package com.nortania.shiftcalendar.utils

import android.content.Context
import android.content.SharedPreferences

import com.nortania.shiftcalendar.Cloud
import com.nortania.shiftcalendar.Utils
import com.nortania.shiftcalendar.activities.MainActivity
import com.nortania.shiftcalendar.activities.convertAllSchedulesToJson

/** Autosave: sends the same backup as the profile screen's "save to cloud" for the logged-in user. */
class BackupAssistant(private val ctx: Context, private val sp: SharedPreferences) {

    fun saveToCloud() {
        val user = sp.getString("user_login", "") ?: ""
        // saving to the cloud is a Pro feature of a logged-in profile, as on the profile screen
        if (user.isEmpty() || !MainActivity.proVersion) return
        val json = ctx.convertAllSchedulesToJson() ?: return
        val currentDate = Utils().getCurrentDate()
        Cloud().sendJSONSchedules(ctx, false, user, currentDate, json)
        sp.edit().putString(Keys.KEY_LAST_SAVED_DATE, currentDate).apply()
    }
}
