/*
 * Holds one helper banner's header, text, icon URL, deeplink and type as a UiEvent.
 */
package spay.payment

internal data class SingleHelperBannerItem(
    val header: String,
    val text: String,
    override val deeplink: String,
    val iconUrl: String,
    override val type: String
) : UiEvent
