/*
 * Shows or dismisses the SDK bottom sheet from a Boolean, locking on the activity so that calls on
 * the same activity run one at a time.
 */
package spay.payment

import spay.sdk.RedirectActivity

internal class BottomSheetToggle(private val activity: RedirectActivity) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        synchronized(activity) {
            if (expanded) {
                var alreadyOpen = false
                for (fragment in activity.supportFragmentManager.fragments) {
                    if (fragment is ScreenHost) {
                        alreadyOpen = true
                        break
                    }
                }
                if (!alreadyOpen) {
                    // commitNow adds the fragment synchronously, so a following call already finds
                    // it in fragments.
                    activity.supportFragmentManager.beginTransaction()
                        .add(ScreenHost(), "SdkFlowBottomSheetDialogFragment")
                        .commitNow()
                }
            } else {
                // close bottom sheet if it was opened
                val bs = activity.supportFragmentManager.fragments.getOrNull(0) as? ScreenHost
                // Only the first fragment is checked; if it is not a ScreenHost, nothing is
                // dismissed.
                bs?.dismiss()
            }
        }
    }
}
