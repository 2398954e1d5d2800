/*
 * Returns null as the content type for every index, after reading items[index], which throws for
 * an out-of-range index.
 */
package ru.evtatia.sdk.auth.select.presentation

class SelectAccountScreenAccountListLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x2(
    private val items: List<SelectAccountItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items share a single content type
        items[index]
        return null
    }
}
