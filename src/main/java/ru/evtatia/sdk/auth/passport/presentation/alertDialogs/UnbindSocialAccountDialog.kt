/*
 * Shows a confirmation alert for unbinding a social account. The caller supplies the title and
 * both callbacks, while the message and both button labels come from string resources. A preview
 * renders the dialog inside the theme, behind a button that sets a remembered flag.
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
import androidx.compose.ui.tooling.preview.Preview

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.contentColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

@Composable
internal fun UnbindSocialAccountDialog(
    title: String,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Only the positive action and dismissal are forwarded; the negative label is passed without
    // its own handler, so that button's behaviour is left to YmAlertDialog.
    YmAlertDialog(
        title = title,
        message = stringResource(id = R.string.auth_unbind_social_account_dialog_message),
        positiveText = stringResource(id = R.string.auth_unbind_social_account_dialog_action_positive),
        onPositiveClick = onPositiveClick,
        negativeText = stringResource(id = R.string.auth_unbind_social_account_dialog_action_negative),
        onDismissRequest = onDismissRequest
    )
}

@Suppress("LongMethod")
@Composable
@Preview
private fun UnbindSocialAccountDialogPreview() {
    // Remembered so the flag survives recomposition; starting false means the preview first shows
    // only the button.
    var alertDialogShown by remember { mutableStateOf(false) }
    YooTheme {
        Scaffold { padding ->
            Box(modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(YooTheme.contentColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(text = "Показать диалог") {
                    alertDialogShown = true
                }
            }
        }
        // The dialog is composed only while the flag is true; onDismissRequest resets it, which
        // removes the dialog.
        if (alertDialogShown) {
            UnbindSocialAccountDialog(title = "title", onPositiveClick = {
            }, onDismissRequest = {
                alertDialogShown = false
            })
        }
    }
}
