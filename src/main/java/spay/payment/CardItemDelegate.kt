/*
 * Binds a CardItem into a CardItemBinding. It colors the card, sets the status icon and formats
 * the title amount. It builds the subtitle from string resources, shows the logo and bonus, and
 * reports taps to the position listener. CardItemDiff handles item comparison.
 */
package spay.payment

import android.content.Context
import androidx.core.content.res.ResourcesCompat

internal class CardItemDelegate(
    private val showBonus: Boolean,
    private val cardPositionListener: CardPositionListener,
) : BindingListItem<CardItem, CardItemBinding>(CardItemDiff) {

    /**
     * The key comes from hashCode, so two items that hash alike get the same key.
     */
    override fun CardItem.itemKey(): Int = hashCode()

    override fun isForItem(item: Any): Boolean = item is CardItem

    override fun CardItemBinding.bind(item: CardItem) {
        val context: Context = cardLogoView.context

        spayRicsCvCardItem.setCardBackgroundColor(
            ResourcesCompat.getColor(
                spayRicsCvCardItem.resources,
                item.backgroundColor,
                null
            )
        )

        spayRicsIvStatus.setImageResource(item.statusImage)

        titleView.text = AmountFormatter.format(item.title, context)

        // The subtitle carries an extra plural part when a plurals resource is set,
        // and skips its prefix argument when the item asks for it.
        val pluralsRes = item.countPluralsRes
        subtitleView.text = if (pluralsRes != null) {
            // A null count becomes 0, both for picking the plural form and as the number formatted
            // into it.
            val quantityString = context.resources.getQuantityString(
                pluralsRes,
                item.count ?: 0,
                item.count ?: 0
            )
            if (item.skipSubtitlePrefix) {
                context.getString(item.subtitleRes, item.subtitleArg, quantityString)
            } else {
                context.getString(item.subtitleRes, item.subtitlePrefix, item.subtitleArg, quantityString)
            }
        } else {
            if (item.skipSubtitlePrefix) {
                context.getString(item.subtitleRes, item.subtitleArg)
            } else {
                context.getString(item.subtitleRes, item.subtitlePrefix, item.subtitleArg)
            }
        }

        cardLogoView.setCardLogo(item.cardLogo)

        // A missing bonus amount is passed as 0, and showBonus is passed through unchanged.
        bonusView.setBonus(item.precalculatedBonuses ?: 0, showBonus)

        // Clickability is set again on every bind, and the listener captures this item, so a
        // reused view reports the item it now shows.
        clickView.isClickable = true
        clickView.isFocusable = true
        clickView.setOnClickListener { cardPositionListener.invoke(item) }
    }
}
