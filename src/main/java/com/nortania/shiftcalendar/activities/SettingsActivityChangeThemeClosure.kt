/*
 * Once the theme-change animation ends, this listener clears and hides the overlay image and sets
 * the settings result to OK. It then saves the activity's dark mode flag to the widget
 * preferences, asks for a widget refresh, and finally clears the activity's animating flag. The
 * start, cancel and repeat callbacks do nothing.
 */
package com.nortania.shiftcalendar.activities

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.view.View
import android.widget.ImageView
import com.nortania.shiftcalendar.Utils

class SettingsActivityChangeThemeClosure(private val animationImage: ImageView, private val activity: SettingsActivity) : AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Dropping the drawable before hiding means the gone view no longer holds the image.
        animationImage.setImageDrawable(null)
        animationImage.visibility = View.GONE
        activity.setResult(Activity.RESULT_OK)

        // Update widget
        activity.getSharedPreferences("widget_pref", MODE_PRIVATE)
                .edit().putBoolean("DarkMode", activity.darkMode).apply()
        // The dark mode flag is saved before the refresh is requested.
        Utils().updateWidget(activity)

        // This is reset last, so the flag stays set through all the cleanup above.
        activity.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
