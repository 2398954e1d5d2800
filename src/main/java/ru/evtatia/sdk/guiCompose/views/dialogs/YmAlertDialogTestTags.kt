package ru.evtatia.sdk.guiCompose.views.dialogs

/**
 * Test tags for [YmAlertDialog] composable.
 */
public object YmAlertDialogTestTags {
    /**
     * Test tag for the dialog title.
     */
    public const val ALERT_DIALOG_TITLE: String = "YmAlertDialog.title"

    /**
     * Test tag for the dialog text.
     */
    public const val ALERT_DIALOG_TEXT: String = "YmAlertDialog.text"

    /**
     * Test tag for the negative action button.
     */
    public const val ALERT_DIALOG_ACTION_NEGATIVE: String = "YmAlertDialog.actionNegative"

    /**
     * Test tag for the positive action button.
     */
    public const val ALERT_DIALOG_ACTION_POSITIVE: String = "YmAlertDialog.actionPositive"
}
