/*
 * An outcome state pairing an ErrorEntity with its ErrorCaller; two instances are equal only when
 * both fields are equal.
 */
package spay.payment

import spay.sdk.domain.model.response.ErrorEntity

internal class ShowPayBonusesError(
    private val sPayApiError: ErrorEntity,
    private val caller: ErrorCaller
) : OutcomeState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowPayBonusesError) return false
        if (sPayApiError != other.sPayApiError) return false
        if (caller != other.caller) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes as 31 * hash(sPayApiError) + hash(caller); for example, hashes
        // 2 and 5 give 67.
        var result = sPayApiError.hashCode()
        result = 31 * result + caller.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShowPayBonusesError(sPayApiError=$sPayApiError, caller=$caller)"
    }
}
