package spay.payment

/** A card as the card list shows it. */
abstract class BaseCard(
    open val title: UiText,
    open val name: String,
    open val numberResId: Int,
    open val pluralsResId: Int?,
    open val number: String,
    open val cardsCount: Int?,
    val cardLogoUrl: String?,
) {
    abstract val enabled: Boolean
    abstract val precalculatedBonuses: Int?
}
