/*
 * Describes one kind of adapter row: isForItem decides whether an item belongs to it, itemKey
 * gives the view type, and bind fills a view binding. The unchecked casts in bind rely on the
 * caller pairing a matching item and binding; getItemViewType returns null for foreign items.
 */
package spay.payment

import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

/**
 * Adapter item used as binding model
 */
abstract class BindingListItem<I : Any, B : ViewBinding>(
    val diffCallback: DiffUtil.ItemCallback<I>
) {

    abstract fun I.itemKey(): Int

    abstract fun isForItem(item: Any): Boolean

    abstract fun B.bind(item: I)

    @Suppress("UNCHECKED_CAST")
    fun getItemViewType(item: Any): Int? = if (isForItem(item)) (item as I).itemKey() else null

    /**
     * Binds [item] to [binding]
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("bindItem")
    fun bind(binding: ViewBinding, item: Any) = (binding as B).bind(item as I)

    fun matchesItem(other: Any): Boolean = isForItem(other)
}
