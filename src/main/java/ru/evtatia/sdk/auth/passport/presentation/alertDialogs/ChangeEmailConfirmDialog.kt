/*
 * Shows a confirmation dialog before the user's email is changed. The title, text and both button
 * labels come from string resources, and the caller's callbacks pass through unchanged. A preview
 * composable wraps the dialog in the theme with a button that opens it, and keeps its visibility
 * in remembered state.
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
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.contentColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

/**
 * The dialog holds no state of its own, so the caller decides when to compose it and what
 * confirming and dismissing do.
 */
@Composable
internal fun ChangeEmailConfirmDialog(
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    YmAlertDialog(
        title = stringResource(id = R.string.auth_change_email_confirmation_dialog_title),
        message = stringResource(id = R.string.auth_change_email_confirmation_dialog_text),
        positiveText = stringResource(id = R.string.auth_change_email_confirmation_dialog_accept),
        negativeText = stringResource(id = R.string.auth_change_email_confirmation_dialog_decline),
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest
    )
}

@Composable
private fun ChangeEmailConfirmDialogPreview() {
    // This flag sets whether the dialog is visible. It starts false and lasts across
    // recompositions, so the button and the dismiss callback can toggle it.
    val state = remember { mutableStateOf(false) }
    YooTheme {
        Scaffold { innerPadding ->
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .background(YooTheme.contentColor()),
                contentAlignment = Alignment.Center
            ) {
                PrimaryButtonView(
                    text = "Показать диалог",
                    onClick = { state.value = true },
                )
            }
        }
        // The dialog is composed only while the flag is true. Dismissing sets the flag false,
        // which removes the dialog on the next recomposition. The positive callback does nothing
        // in this preview.
        if (state.value)
            ChangeEmailConfirmDialog(
                onPositiveClick = {},
                onDismissRequest = { state.value = false }
            )
    }
}
