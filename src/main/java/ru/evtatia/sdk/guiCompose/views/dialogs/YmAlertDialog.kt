package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatAlertButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView

private const val W360 = 360
private const val W600 = 600

/**
 * Default system alert dialog.
 *
 * @param modifier The modifier to apply to this layout.
 * @param title Dialog's title text.
 * @param message Dialog's message text.
 * @param positiveText Text of main button.
 * @param negativeText Text of middle button.
 * @param positiveEnabled Enable/disable main button.
 * @param negativeEnabled Enable/disable middle button.
 * @param onPositiveClick Called when the user taps main button.
 * @param onNegativeClick Called when the user taps middle button.
 * @param onDismissRequest Called when the dialog requests to be dismissed, e.g. by the back button.
 */
@Composable
fun YmAlertDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    positiveText: String? = null,
    negativeText: String? = null,
    positiveEnabled: Boolean = false,
    negativeEnabled: Boolean = false,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onDismissRequest: () -> Unit
) {

    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Fixed width on medium screens, proportional width otherwise
    val ymAlertDialogWidth = if (screenWidthDp in W360..W600) {
        YooTheme.dimens.ymAlertDialogWidth
    } else {
        Dp(YooTheme.dimens.ymAlertDialogWidthProportion * screenWidthDp)
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = false
        )
    ) {
        YmAlertDialogYmAlertDialogClosure3(
            modifier,
            ymAlertDialogWidth,
            title,
            message,
            negativeText,
            negativeEnabled,
            onNegativeClick,
            onDismissRequest,
            positiveText,
            positiveEnabled,
            onPositiveClick
        )
    }
}

/** The dialog under its older names: [onConfirm] with [positiveButton], [onDecline] with [negativeButton]; the back key dismisses it if [dismissOnBackPress]. */
@Composable
fun YmAlertDialog(
    title: String?,
    message: String?,
    onConfirm: () -> Unit,
    positiveButton: String?,
    negativeButton: String?,
    dismissOnBackPress: Boolean,
    onDecline: () -> Unit,
    onDismiss: () -> Unit
) = YmAlertDialog(
    title = title, message = message, positiveText = positiveButton, negativeText = negativeButton,
    onPositiveClick = onConfirm, onNegativeClick = onDecline, onDismissRequest = { if (dismissOnBackPress) onDismiss() }
)

/** The dialog with its buttons' texts as [positiveAction] and [negativeAction], dismissed through [onDismissClick]. */
@Composable
fun YmAlertDialog(
    title: String?,
    message: String?,
    negativeAction: String?,
    positiveAction: String?,
    negativeEnabled: Boolean = false,
    onNegativeClick: () -> Unit = {},
    onPositiveClick: () -> Unit = {},
    onDismissClick: () -> Unit
) = YmAlertDialog(
    title = title, message = message, positiveText = positiveAction, negativeText = negativeAction, negativeEnabled = negativeEnabled,
    onPositiveClick = onPositiveClick, onNegativeClick = onNegativeClick, onDismissRequest = onDismissClick
)

@Composable
internal fun SetAlertButton(
    text: String,
    testTag: String,
    alertStyle: Boolean,
    onClick: () -> Unit
) {
    if (alertStyle) {
        FlatAlertButtonView(
            text = text,
            modifier = Modifier.testTag(testTag),
            enabled = true,
            onClick = onClick
        )
    } else {
        FlatButtonView(
            text = text,
            modifier = Modifier.testTag(testTag),
            enabled = true,
            onClick = onClick
        )
    }
}
