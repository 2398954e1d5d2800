/*
 * Holds the tag string that the dialog's root modifier carries for UI tests.
 */
package ru.evtatia.sdk.guiCompose.theme.bottomSheets

object YmBottomSheetDialogTestTags {

    const val BOTTOM_SHEET_DIALOG_ROOT = "YmBottomSheetDialog.root"
}
