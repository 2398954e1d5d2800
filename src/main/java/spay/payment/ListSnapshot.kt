package spay.payment

/** An adapter's list: its [items] and, for each item class, the binding item that shows it. */
internal class ListSnapshot(
    val items: List<Any>,
    val bindingItems: Map<Class<*>, BindingListItem<*, *>>,
) {
    fun keyAt(position: Int): Class<*> = items[position].javaClass
}
