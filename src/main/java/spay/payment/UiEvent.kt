/*
 * An event for the UI, given as a deeplink string and a type string.
 */
package spay.payment

internal interface UiEvent {
    val deeplink: String
    val type: String
}
