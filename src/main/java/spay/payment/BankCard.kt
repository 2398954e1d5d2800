/*
 * Describes one bank card for display, passing its shared fields to BaseCard and defining value
 * equality by hand. The equality fields are paymentId, the number and plurals resources, number,
 * cardsCount, title, name, cardLogo and precalculatedBonuses. Two cards that differ only in
 * backgroundColor, statusImage or enabled compare equal.
 */
package spay.payment

import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class BankCard(
    val paymentId: Int,
    @DrawableRes val backgroundColor: Int,
    @DrawableRes val statusImage: Int,
    @StringRes override val numberResId: Int,
    @PluralsRes override val pluralsResId: Int?,
    override val number: String,
    override val cardsCount: Int?,
    override val title: UiText,
    override val name: String,
    val cardLogo: String?,
    override val enabled: Boolean,
    override val precalculatedBonuses: Int?

) : BaseCard(
    title,
    name,
    numberResId,
    pluralsResId,
    number,
    cardsCount,
    cardLogo
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BankCard) return false

        if (paymentId != other.paymentId) return false
        if (numberResId != other.numberResId) return false
        if (pluralsResId != other.pluralsResId) return false
        if (number != other.number) return false
        if (cardsCount != other.cardsCount) return false
        if (title != other.title) return false
        if (name != other.name) return false
        if (cardLogo != other.cardLogo) return false
        if (precalculatedBonuses != other.precalculatedBonuses) return false

        return true
    }

    /**
     * Uses exactly the fields that equals compares, so equal cards hash alike, and a null field
     * adds 0. For example, paymentId 1 and numberResId 2 give 31 * 1 + 2 = 33 before the remaining
     * fields are folded in.
     */
    override fun hashCode(): Int {
        var result = paymentId
        result = 31 * result + numberResId
        result = 31 * result + (pluralsResId ?: 0)
        result = 31 * result + number.hashCode()
        result = 31 * result + (cardsCount ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (cardLogo?.hashCode() ?: 0)
        result = 31 * result + (precalculatedBonuses?.hashCode() ?: 0)
        return result
    }

    /**
     * The text includes backgroundColor and statusImage, which equals ignores, but leaves out
     * enabled.
     */
    override fun toString(): String {
        return "BankCard(paymentId=$paymentId, backgroundColor=$backgroundColor, statusImage=$statusImage, numberResId=$numberResId, pluralsResId=$pluralsResId, number='$number', cardsCount=$cardsCount, title=$title, name='$name', cardLogo=$cardLogo, precalculatedBonuses='$precalculatedBonuses')"
    }
}
