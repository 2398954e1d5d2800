/*
 * Formats a string resource with arguments through ResourceText against the held context.
 */
package spay.payment

import android.content.Context

class StringResolver(private val context: Context) {
    fun getFormattedString(resId: Int, vararg args: Any): String {
        return ResourceText(resId, args.toList()).format(context)
    }
}
