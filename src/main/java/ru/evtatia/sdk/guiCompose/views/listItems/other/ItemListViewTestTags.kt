/*
 * Module-internal constant string keys naming an item list view's root and title.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

internal object ItemListViewTestTags {
    const val ITEM_LIST_ROOT = "ItemListView.root"
    const val ITEM_LIST_TITLE = "ItemListView.title"
}
