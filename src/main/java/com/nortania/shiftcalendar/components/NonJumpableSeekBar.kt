/*
 * A seek bar that only starts a drag when the press lands on its thumb, so a tap on the track does
 * not jump the progress. Every other touch action goes to the normal seek bar handling, which
 * moves the thumb.
 */
package com.nortania.shiftcalendar.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent

class NonJumpableSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) :
    androidx.appcompat.widget.AppCompatSeekBar(context, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // With no thumb drawable, no press is accepted.
                val pThumb = thumb ?: return false
                val pThumbOffset = thumbOffset
                var bounds = pThumb.bounds
                val x = event.x.toInt()
                val y = event.y.toInt()
                // The thumb bounds are widened by thumbOffset on the left and right, which gives a
                // slightly larger horizontal touch target.
                bounds = Rect(bounds.left - pThumbOffset, bounds.top, bounds.right + pThumbOffset, bounds.bottom)
                // The result is true only when the point lies inside all four edges; returning
                // false on a press means the view gets no further events from that gesture.
                return !(!bounds.right.let { right -> x <= right } ||
                        !bounds.left.let { left -> left <= x } ||
                        !bounds.top.let { top -> top <= y } ||
                        !bounds.bottom.let { bottom -> y <= bottom }
                        )
            }
            else -> return super.onTouchEvent(event)
        }
    }
}
