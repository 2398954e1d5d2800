/*
 * Shows a confirmation dialog before a password change by resolving four localized strings and
 * handing them, with the caller's callbacks, to YmAlertDialog. The dialog keeps no visibility
 * state of its own, so callers decide when it is composed. The private preview shows that pattern:
 * a button sets a remembered flag, and the dialog's dismiss callback clears it.
 */
package ru.evtatia.sdk.auth.passport.presentation.alertDialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.contentColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

@Composable
fun ChangePasswordConfirmDialog(onPositiveClick: () -> Unit, onDismissRequest: () -> Unit) {
    // The strings are resolved during composition, so they follow the current locale and
    // configuration.
    val title = stringResource(id = R.string.auth_change_password_confirmation_dialog_title)
    val text = stringResource(id = R.string.auth_change_password_confirmation_dialog_text)
    val positiveButton = stringResource(id = R.string.auth_change_password_confirmation_dialog_accept)
    val negativeButton = stringResource(id = R.string.auth_change_password_confirmation_dialog_decline)
    // Only positive and dismiss callbacks are passed, so the caller must stop composing this
    // dialog in onDismissRequest to hide it.
    YmAlertDialog(
        title = title,
        message = text,
        positiveText = positiveButton,
        negativeText = negativeButton,
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest
    )
}

@Composable
@Preview
private fun ChangePasswordConfirmDialogPreview() {
    // The flag starts false, so the dialog is hidden until the button is pressed; remember keeps
    // it across recompositions.
    val showDialog = remember { mutableStateOf(false) }
    YooTheme {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .fillMaxSize()
                    .background(color = YooTheme.contentColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(
                    text = "Показать диалог"
                ) {
                    showDialog.value = true
                }
            }
        }
        // The positive callback does nothing here, so only dismissal resets the flag and hides the
        // dialog.
        if (showDialog.value) {
            ChangePasswordConfirmDialog(
                onPositiveClick = { /* No operations */ },
                onDismissRequest = { showDialog.value = false }
            )
        }
    }
}
