/*
 * Collects the string test tags that identify popup dialog nodes in UI tests.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

/**
 * The values are const, so tests can reference them without creating an instance.
 */
object PopupDialogTestTags {
    const val POPUP_DIALOG_ROOT = "PopupDialog.root"
    const val POPUP_DIALOG_TITLE = "PopupDialog.title"
    const val POPUP_DIALOG_DESCRIPTION = "PopupDialog.description"
    const val POPUP_DIALOG_LIST_ITEM_TITLE = "PopupDialog.listItemTitle"
    const val POPUP_DIALOG_LIST_ITEM_SUBTITLE = "PopupDialog.listItemSubtitle"
    const val POPUP_DIALOG_LIST_ITEM_VALUE = "PopupDialog.listItemValue"
    const val POPUP_DIALOG_CLOSE = "PopupDialog.actionClose"
}
