package spay.payment

internal interface UiEvent {
    val deeplink: String
    val type: String

    /** A banner the user can tap. */
    interface Modal : UiEvent
}
