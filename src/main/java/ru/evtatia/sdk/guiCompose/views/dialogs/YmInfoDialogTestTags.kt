package ru.evtatia.sdk.guiCompose.views.dialogs

/**
 * Test tags for [YmInfoDialog] composable.
 */
public object YmInfoDialogTestTags {
    /**
     * Test tag for the dialog root.
     */
    public const val INFO_DIALOG_ROOT: String = "YmInfoDialog.root"

    /**
     * Test tag for the dialog title.
     */
    public const val INFO_DIALOG_TITLE: String = "YmInfoDialog.title"

    /**
     * Test tag for the dialog message.
     */
    public const val INFO_DIALOG_MESSAGE: String = "YmInfoDialog.message"

    /**
     * Test tag for the close action.
     */
    public const val INFO_DIALOG_ACTION_CLOSE: String = "YmInfoDialog.actionClose"
}
