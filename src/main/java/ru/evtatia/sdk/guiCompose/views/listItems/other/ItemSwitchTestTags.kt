/*
 * Constant tags that UI tests use to find a switch item's root, title and switch.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

object ItemSwitchTestTags {
    const val ITEM_SWITCH_ROOT = "ItemSwitch.root"
    const val ITEM_SWITCH_TITLE = "ItemSwitch.title"
    const val ITEM_SWITCH_SWITCH = "ItemSwitch.switch"
}
