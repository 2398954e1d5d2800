/*
 * Resets the settings screen once the theme-change animation ends: it clears and hides the overlay
 * image, reports RESULT_OK, saves the activity's dark-mode flag for the widget, refreshes the
 * widget, and only then clears the animating flag. The start, cancel and repeat callbacks do
 * nothing.
 */
package com.nortania.shiftcalendar

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.nortania.shiftcalendar.activities.SettingsActivity

internal class ChangeThemeAnimatorListener(
    private val animationImage: ImageView?,
    private val activity: SettingsActivity
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // The image must be non-null by the time the animation ends, or this line throws.
        animationImage!!.setImageDrawable(null)
        animationImage.visibility = View.GONE
        activity.setResult(Activity.RESULT_OK)

        /* Update DarkMode widget parameter */
        activity
            .getSharedPreferences("widget_pref", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("DarkMode", activity.darkMode)
            .apply()
        Utils().updateWidget(activity)

        // The flag is cleared last, so it stays set until the preference and the widget have been
        // updated.
        activity.isAnimating = false
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
