/*
 * Text provider whose text is fixed to the spay_empty_string resource with no format arguments.
 * Equality and hashing use only that text, so two instances are equal when their ResourceText
 * values are.
 */
package spay.payment

import ru.evtatia.sdk.kassa.payments.R

internal class ListOfCardsLoadingState : TextProvider() {

    private val text = ResourceText(R.string.spay_empty_string, emptyList())

    override fun provideText(): ResourceText {
        return text
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false
        other as ListOfCardsLoadingState
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        // The printed label is ListOfCardsLoading, not the class name.
        return "ListOfCardsLoading(text=$text)"
    }
}
