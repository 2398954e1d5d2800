/*
 * An error carrying a UiText description, with value semantics: two instances are equal, and hash
 * alike, exactly when their descriptions are equal.
 */
package spay.payment

class ConfirmValidationError(val description: UiText) : SdkError() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfirmValidationError) return false

        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        return description.hashCode()
    }

    override fun toString(): String {
        return "ConfirmValidationError(description=$description)"
    }
}
