/*
 * Constant tags that UI tests use to find this item's root, title and value.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

object ItemVerticalDataViewTestTags {

    /**
     * The shared name prefix keeps these tags distinct from the ItemSwitch tags.
     */
    const val VERTICAL_DATA_ROOT = "ItemVerticalDataView.root"
    const val VERTICAL_DATA_TITLE = "ItemVerticalDataView.title"
    const val VERTICAL_DATA_VALUE = "ItemVerticalDataView.value"
}
