/*
 * Holds a displayable amount, its raw Long value and an optional previous amount, and compares
 * items by value on all three.
 */
package spay.payment

internal class PaymentAmountItem(
    val amount: UiText,
    val longAmount: Long,
    val oldAmount: UiText? = null
) {
    constructor(amount: UiText, paymentAmount: Long) : this(amount, paymentAmount, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false
        other as PaymentAmountItem
        if (amount != other.amount) return false
        if (longAmount != other.longAmount) return false
        if (oldAmount != other.oldAmount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        // Standard 31-multiplier fold. For example, amount hash 1, longAmount 2 and a null
        // oldAmount give ((1*31+2)*31+0)*31 = 31713.
        result = 31 * result + longAmount.hashCode()
        result = 31 * result + (oldAmount?.hashCode() ?: 0)
        // trailing slot for the always-null details
        result = 31 * result
        return result
    }

    override fun toString(): String {
        // The details entry is a fixed literal in the string and is not a property.
        return "PaymentAmountItem(amount=$amount, longAmount=$longAmount, oldAmount=$oldAmount, details=null)"
    }
}
