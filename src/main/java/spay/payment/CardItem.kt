package spay.payment

import ru.evtatia.sdk.kassa.payments.R

/** A card of the card list: its title, the pattern of its number line, its logo and bonuses. */
internal data class CardItem(
    val text: UiText,
    val priceDescription: String,
    val patternResId: Int,
    val pluralsResId: Int? = null,
    val textRight: String,
    val pluralParam: Int? = null,
    val iconUrl: String?,
    val isNewOrder: Boolean,
    val spayCardBonusCount: Int?,
) {
    val title: UiText get() = text
    val subtitleRes: Int get() = patternResId
    val subtitlePrefix: String get() = priceDescription
    val subtitleArg: String get() = textRight
    val countPluralsRes: Int? get() = pluralsResId
    val count: Int? get() = pluralParam
    val cardLogo: String? get() = iconUrl
    val precalculatedBonuses: Int? get() = spayCardBonusCount

    /** The patterns of the old order screen and of payment accounts show no product name before the number. */
    val skipSubtitlePrefix: Boolean get() = isNewOrder

    val backgroundColor: Int get() = R.color.spay_card_item_background
    val statusImage: Int get() = R.drawable.spay_ic_card_item_status
}
