package ru.evtatia.sdk.guiCompose.views.listItems.constructor

/**
 * Component test tags for ListItem
 */
object ListItemTestTags {
    const val LIST_ITEM_ROOT = "ListItem.root"
    const val RIGHT_ELEMENT = "ListItem.rightElement"
}
