/*
 * Tells DiffUtil how two list snapshots differ. For each position, keyAt gives a key and
 * bindingItems gives that key's BindingListItem. Two items count as the same when their binding
 * items report equal view types. Their contents match when the items themselves are equal.
 */
package spay.payment

import androidx.recyclerview.widget.DiffUtil

internal class StateDiffCallback(
    private val oldState: ListSnapshot,
    private val newState: ListSnapshot
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldState.items.size

    override fun getNewListSize(): Int = newState.items.size

    /**
     * Identity here rests only on view type, so DiffUtil treats any two items of one type at these
     * positions as the same entry and then checks their contents.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldKey = oldState.keyAt(oldItemPosition)
        // The cast throws if the key has no binding item or the value is not a BindingListItem.
        val oldContext = oldState.bindingItems[oldKey] as BindingListItem<*, *>
        val oldItem = oldState.items[oldItemPosition]

        val newKey = newState.keyAt(newItemPosition)
        val newContext = newState.bindingItems[newKey] as BindingListItem<*, *>
        val newItem = newState.items[newItemPosition]

        return oldContext.getItemViewType(oldItem) == newContext.getItemViewType(newItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldKey = oldState.keyAt(oldItemPosition)
        val oldContext = oldState.bindingItems[oldKey] as BindingListItem<*, *>
        val oldItem = oldState.items[oldItemPosition]

        val newKey = newState.keyAt(newItemPosition)
        val newContext = newState.bindingItems[newKey] as BindingListItem<*, *>
        val newItem = newState.items[newItemPosition]

        // The result depends only on the items' equals.
        return oldItem == newItem
    }
}
