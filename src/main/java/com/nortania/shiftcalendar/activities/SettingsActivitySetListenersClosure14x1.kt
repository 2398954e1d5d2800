/*
 * Runs when a language is picked. If its code differs from the one given at construction, it saves
 * the code to both the activity's preferences and the widget preferences and refreshes the widget.
 * It then updates the language label and shows the info view.
 */
package com.nortania.shiftcalendar.activities

import android.content.Context.MODE_PRIVATE
import android.view.View
import com.nortania.shiftcalendar.AppLanguage
import com.nortania.shiftcalendar.Utils

internal class SettingsActivitySetListenersClosure14x1(private val currentCode: String, private val activity: SettingsActivity) : (AppLanguage) -> Unit {

    override fun invoke(language: AppLanguage) {
        // Picking the language that matches currentCode saves nothing and does not refresh the
        // widget.
        if (language.code != currentCode) {
            val editor = activity.sp.edit()
            editor.putString("languageCode", language.code)
            editor.apply()

            // Update widget
            val editor2 = activity.getSharedPreferences("widget_pref", MODE_PRIVATE).edit()
            editor2.putString("languageCode", language.code)
            editor2.apply()

            Utils().updateWidget(activity)

            // For example, picking "auto" hides the label and shows no display name.
            if (language.code != "auto") {
                activity.languageValue.visibility = View.VISIBLE
                activity.languageValue.text = language.displayName
            } else {
                activity.languageValue.visibility = View.GONE
            }
            // The info view is shown for every change, including a change to "auto".
            activity.languageInfo.visibility = View.VISIBLE
        }
    }
}
