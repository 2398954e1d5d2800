/*
 * The card list's diff callback: textRight gives a card its identity, and any differing field
 * redraws it.
 */
package spay.payment

import androidx.recyclerview.widget.DiffUtil

/** Tells the card list which cards changed. */
internal object CardItemDiff : DiffUtil.ItemCallback<CardItem>() {
    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.textRight == newItem.textRight

    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem == newItem
}
