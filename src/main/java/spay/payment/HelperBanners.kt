package spay.payment

/** A banner of the helpers screen. */
internal typealias HelperBannerData = UiEvent

/** The banner the user tapped. */
internal typealias BannerData = UiEvent

internal data class BnplBannerItem(
    val header: String,
    val text: String,
    override val deeplink: String,
    val iconUrl: String,
    override val type: String
) : UiEvent

internal data class PromoBannerItem(
    val header: String,
    val text: String,
    override val deeplink: String,
    val iconUrl: String,
    override val type: String
) : UiEvent

/** A helper the session offers. */
internal data class HelperItemState(val id: String, val title: String)

/** A helper of the helpers list: its banner's texts and buttons. */
data class HelperItem(
    val type: String,
    val header: String? = null,
    val text: String? = null,
    val iconUrl: String? = null,
    val buttons: List<Button>? = null,
) {
    data class Button(val deeplink: String? = null)
}
