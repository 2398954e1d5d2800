/*
 * When invoked, replaces all of the intent's flags with FLAG_ACTIVITY_NEW_TASK alone.
 */
package spay.payment

import android.content.Intent

class NewTaskIntentLambda(private val intent: Intent) : () -> Unit {
    override fun invoke() {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
