package spay.payment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

internal object KeyboardUtils {
    /** Hides the keyboard shown for [view]'s window. */
    fun hideKeyboard(context: Context, view: View) {
        val keyboard = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view must be attached: a detached view has no window token, and then nothing is
        // hidden.
        keyboard.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
