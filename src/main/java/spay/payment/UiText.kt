/*
 * Gives UI text as a string: resource texts are formatted with their arguments, plain texts come
 * back as given, and any other kind falls back to toString.
 */
package spay.payment

import android.content.Context

interface UiText {
    /** The text in [context]'s language. */
    fun format(context: Context): String = when (this) {
        is ResourceText -> context.getString(resId, *args.toTypedArray())
        is UiTextBase -> text
        else -> toString()
    }
}

open class UiTextBase(val text: String) : UiText, ConfigUpdate
