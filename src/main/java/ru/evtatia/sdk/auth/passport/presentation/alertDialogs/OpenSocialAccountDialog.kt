/*
 * Builds a confirmation alert for a given OAuth provider, inserting the provider's localized
 * display name into the title string. The dialog passes the caller's callbacks straight to the
 * shared alert component, and a private helper maps the provider to its name. A preview hosts a
 * button that flips local state to show the dialog and hides it again on dismissal.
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
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

@Composable
internal fun OpenSocialAccountDialog(
    provider: OauthServiceProvider,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // No separate negative-button callback is passed, so onPositiveClick and onDismissRequest are
    // the only caller hooks this dialog exposes.
    YmAlertDialog(
        title = stringResource(
            R.string.auth_social_account_dialog_title,
            toSocialAccountName(provider),
        ),
        positiveText = stringResource(R.string.auth_social_account_dialog_positive_button),
        negativeText = stringResource(R.string.auth_social_account_dialog_negative_button),
        negativeEnabled = true,
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest,
    )
}

/**
 * Marked composable because stringResource reads resources from the current composition.
 */
@Composable
private fun toSocialAccountName(provider: OauthServiceProvider): String {
    // Any provider other than these three maps to an empty string, so the title is still
    // formatted, just without a name, instead of failing.
    return when (provider) {
        OauthServiceProvider.SBER -> {
            stringResource(R.string.auth_social_account_sber)
        }
        OauthServiceProvider.VK -> {
            stringResource(R.string.auth_social_account_vk)
        }
        OauthServiceProvider.ESIA -> {
            stringResource(R.string.auth_social_account_esia)
        }
        else -> ""
    }
}

@Preview
@Composable
private fun OpenSocialAccountDialogPreview() {
    // Starts hidden; the button sets it true and only onDismissRequest sets it false, since the
    // positive click is a no-op here.
    var isDialogVisible by remember { mutableStateOf(false) }

    YooTheme {
        Scaffold { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(color = YooTheme.contentColor()),
                contentAlignment = Alignment.Center,
            ) {
                PrimaryButtonView(
                    text = "Показать диалог",
                    onClick = { isDialogVisible = true },
                )
            }
        }

        // Placed after the Scaffold inside the theme so the alert shares the preview's theme
        // rather than being laid out inside the padded Box.
        if (isDialogVisible) {
            OpenSocialAccountDialog(
                provider = OauthServiceProvider.SBER,
                onPositiveClick = {},
                onDismissRequest = { isDialogVisible = false },
            )
        }
    }
}
