/*
 * Outcome state carrying an ErrorEntity, with equality and hashing based on that error alone.
 */
package spay.payment

import spay.sdk.domain.model.response.ErrorEntity

internal class CreateOtpErrorResult(val errorResponse: ErrorEntity) : OutcomeState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means an instance of any subclass is never equal to one of this
        // class.
        if (other == null || this.javaClass != other.javaClass) return false
        other as CreateOtpErrorResult
        if (errorResponse != other.errorResponse) return false
        return true
    }

    override fun hashCode(): Int {
        return errorResponse.hashCode()
    }

    override fun toString(): String {
        // The printed label differs from the class name.
        return "ShowCreateOtpSdkResultError(errorResponse=$errorResponse)"
    }
}
