package spay.payment

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

class DebouncedClickListener2(
    private val lastClickTime: Ref.LongRef,
    private val onClick: (View) -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentClickTime = SystemClock.elapsedRealtime()
        if (currentClickTime - lastClickTime.element < 400) {
            return
        }

        // Set the time of the last click
        lastClickTime.element = (SystemClock.elapsedRealtime())

        // Execute the actual click action
        onClick(view)
    }
}
