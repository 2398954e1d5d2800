/*
 * A row of dots in which one at a time is fully opaque and the rest are dimmed, cycling while an
 * endless animator runs.
 */
package spay.sdk.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** The SDK's loader: its dots fade in turn once started. */
class SpayDotsLoaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    /**
     * The value eases from 0 to 3 over 900 ms and is truncated to a child index, so children 0, 1
     * and 2 light in turn; at 450 ms the value is 1.5, which lights child 1.
     */
    private val animator = ValueAnimator.ofFloat(0f, 3f).apply {
        duration = 900L
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { anim ->
            val active = (anim.animatedValue as Float).toInt()
            for (i in 0 until childCount) getChildAt(i).alpha = if (i == active) 1f else 0.3f
        }
    }

    fun start() = animator.start()

    override fun onDetachedFromWindow() {
        // Cancels the endless animator so it stops updating once the view leaves the window.
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // New children start dimmed, so none shows as lit before start is called.
        child?.alpha = 0.3f
    }
}
