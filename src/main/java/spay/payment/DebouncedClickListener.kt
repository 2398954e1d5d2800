/*
 * Sends a ButtonClickEvent to the fragment's view model after hiding the keyboard. A second click
 * within 400 ms of the last accepted one is dropped.
 */
package spay.payment

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

private class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: SPayFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Игнорируем повторные клики в течение 400 мс
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400L) {
            return
        }

        lastClickTime.element = SystemClock.elapsedRealtime()

        fragment.requireActivity().let {
            // When nothing has focus, a new View is passed so that hideKeyboard always gets a
            // view.
            KeyboardUtils.hideKeyboard(it, it.currentFocus ?: View(it))
        }
        fragment.viewModel().onEvent(ButtonClickEvent)
    }
}
