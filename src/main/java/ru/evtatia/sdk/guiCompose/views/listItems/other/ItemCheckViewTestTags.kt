/*
 * Holds the test tag strings that ItemCheckView attaches to its root and title.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

object ItemCheckViewTestTags {
    const val ITEM_CHECK_ROOT = "ItemCheckView.root"
    const val ITEM_CHECK_TITLE = "ItemCheckView.title"
}
