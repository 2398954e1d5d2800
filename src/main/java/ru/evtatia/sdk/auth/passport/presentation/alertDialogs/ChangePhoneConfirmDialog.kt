/*
 * Builds a phone-change confirmation alert from localized title, message and button strings, and
 * passes the caller's accept and dismiss callbacks on to YmAlertDialog. The preview keeps a
 * remembered flag that a centered button sets. It shows the dialog only while that flag is true,
 * so the dialog can be opened and closed in light and dark previews.
 */
package ru.evtatia.sdk.auth.passport.presentation.alertDialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.contentBackgroundColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

/**
 * Keeps no visibility state of its own. As the preview shows, the dialog is hidden by no longer
 * calling it, for example from onDismissRequest.
 */
@Composable
fun ChangePhoneConfirmDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    YmAlertDialog(
        title = stringResource(id = R.string.auth_change_phone_confirmation_dialog_title),
        message = stringResource(id = R.string.auth_change_phone_confirmation_dialog_text),
        positiveText = stringResource(id = R.string.auth_change_phone_confirmation_dialog_accept),
        negativeText = stringResource(id = R.string.auth_change_phone_confirmation_dialog_decline),
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest,
    )
}

@PreviewLightDark
@Composable
private fun ChangePhoneConfirmDialogPreview() {
    // Starts false so the preview first shows only the trigger button, and remember keeps the flag
    // across recompositions.
    var showDialog by remember { mutableStateOf(false) }

    YooTheme {
        Scaffold { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .fillMaxSize()
                    .background(YooTheme.contentBackgroundColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(
                    text = "Показать диалог",
                    onClick = { showDialog = true }
                )
            }
        }

        // Composed inside YooTheme but outside the Scaffold content, and only while showDialog is
        // true. Dismissing resets the flag, which removes the dialog.
        if (showDialog) {
            ChangePhoneConfirmDialog(
                onPositiveClick = {},
                onDismissRequest = { showDialog = false },
            )
        }
    }
}
