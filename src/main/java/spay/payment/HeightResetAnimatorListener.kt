/*
 * Animator listener that, when an animation ends, resets the view's height to WRAP_CONTENT; start,
 * cancel and repeat events are ignored.
 */
package spay.payment

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

internal class HeightResetAnimatorListener(
    val view: View
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        val layoutParams = view.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the params back makes the view request layout with the new height.
        view.layoutParams = layoutParams
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
