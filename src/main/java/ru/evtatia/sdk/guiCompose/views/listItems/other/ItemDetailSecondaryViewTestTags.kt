/*
 * Defines the string tags that UI tests use to find the root, title, value and sub-value parts of
 * the secondary item-detail view.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

/**
 * Internal, so only code in this module can reference these tags.
 */
internal object ItemDetailSecondaryViewTestTags {
    const val ITEM_DETAIL_SECONDARY_ROOT = "ItemDetailSecondaryView.root"
    const val ITEM_DETAIL_SECONDARY_TITLE = "ItemDetailSecondaryView.title"
    const val ITEM_DETAIL_SECONDARY_VALUE = "ItemDetailSecondaryView.value"
    const val ITEM_DETAIL_SECONDARY_SUB_VALUE = "ItemDetailSecondaryView.subvalue"
}
