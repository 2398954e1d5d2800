/*
 * Supplies a fixed status text built from the wait-a-second string resource with no format
 * arguments.
 */
package spay.payment

import kotlin.collections.emptyList

import ru.evtatia.sdk.kassa.payments.R

internal class JustASecond : StatusText() {
    override val text: ResourceText = ResourceText(R.string.spay_wait_a_second, emptyList())

    /**
     * Equality and hashCode both rest only on text, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JustASecond) return false
        return text == other.text
    }

    override fun hashCode(): Int = text.hashCode()

    override fun toString(): String = "JustASecond(text=$text)"
}
