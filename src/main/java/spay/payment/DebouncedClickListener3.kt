/*
 * Handles the form's submit click: it drops repeat clicks, hides the keyboard and sends
 * SubmitClicked to the fragment's view model.
 */
package spay.payment

import android.os.SystemClock
import android.view.View

import kotlin.jvm.internal.Ref

internal class DebouncedClickListener3(
    private val lastClickTime: Ref.LongRef,
    private val fragment: FormFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Uses the monotonic elapsedRealtime clock; for example, clicks at 1000 and 1300 ms give
        // 300 < 400, so the second is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400) return
        lastClickTime.element = SystemClock.elapsedRealtime()
        val activity = fragment.requireActivity()
        KeyboardUtils.hideKeyboard(
            activity,
            activity.currentFocus ?: View(activity)
        )
        fragment.viewModel.handleEvent(SubmitClicked)
    }
}
