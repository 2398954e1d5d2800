/*
 * Carries a phone number; two instances are equal, and hash alike, exactly when their phone
 * strings are equal.
 */
package spay.payment

internal class OneTimePassword(val phone: String) : OneTimePasswordEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OneTimePassword) return false

        if (phone != other.phone) return false

        return true
    }

    override fun hashCode(): Int {
        return phone.hashCode()
    }

    override fun toString(): String {
        return "OneTimePassword(phone=$phone)"
    }
}
