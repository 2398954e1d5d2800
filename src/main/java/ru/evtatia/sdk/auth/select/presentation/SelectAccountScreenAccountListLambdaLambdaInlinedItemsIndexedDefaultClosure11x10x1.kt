/*
 * Computes a list item's key by passing the index and the item at that index to key.
 */
package ru.evtatia.sdk.auth.select.presentation

class SelectAccountScreenAccountListLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x1(
    private val key: (Int, Any) -> Any,
    private val items: List<SelectAccountItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
