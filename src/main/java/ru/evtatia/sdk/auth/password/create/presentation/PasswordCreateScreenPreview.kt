/*
 * Renders the password creation screen in three Compose previews, each pairing a process type with
 * a remote config, product type and theme palette. Each preview builds a fixed content state and a
 * notice channel, wraps the screen in the theme and passes empty lambdas, so the previews only
 * show layout.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.remoteConfigDefault
import ru.evtatia.sdk.auth.ui.compose.remoteConfigWebbankir
import ru.evtatia.sdk.auth.ui.compose.webbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * Previews registration under the default theme and product type, with the Webbankir remote
 * config.
 */
@Composable
@Preview("Default ProcessType.REGISTRATION", heightDp = 900)
private fun PasswordCreateScreenDefaultPreview() {
    // Remembering the channel keeps the same instance across recompositions, so the screen always
    // gets one stable channel; this preview never sends a notice into it.
    val noticeChannel = remember { Channel<Notice>() }
    YooTheme {
        // A content state with empty email and password and a hidden password shows the screen
        // before any input.
        val passwordCreateState = PasswordCreateUiState.Content(
            isPasswordVisible = false,
            email = "",
            password = ""
        )
        // Processing is off, and each callback is a no-op, so taps and typing change nothing in
        // the preview.
        PasswordCreateScreen(
            uiState = passwordCreateState,
            noticeChannel = noticeChannel,
            isProcessing = false,
            remoteConfig = remoteConfigWebbankir,
            processType = ProcessType.REGISTRATION,
            productType = Config.ProductType.DEFAULT,
            onBack = {},
            onFirstPasswordChanged = {},
            onSecondPasswordChanged = {},
            onGeneratePassword = {},
            onOffersChecked = {},
            onValidateBeforeSubmit = {},
            onDisplayPassword = {}
        )
    }
}

/**
 * Same empty state as the registration preview, but for password recovery with the default remote
 * config.
 */
@Composable
@Preview("Default ProcessType.PASSWORD_RECOVERY", heightDp = 900)
private fun PasswordCreateScreenDefaultPasswordRecoveryPreview() {
    val noticeChannel = remember { Channel<Notice>() }
    YooTheme {
        val passwordCreateState = PasswordCreateUiState.Content(
            isPasswordVisible = false,
            email = "",
            password = ""
        )
        PasswordCreateScreen(
            uiState = passwordCreateState,
            noticeChannel = noticeChannel,
            isProcessing = false,
            remoteConfig = remoteConfigDefault,
            processType = ProcessType.PASSWORD_RECOVERY,
            productType = Config.ProductType.DEFAULT,
            onBack = {},
            onFirstPasswordChanged = {},
            onSecondPasswordChanged = {},
            onGeneratePassword = {},
            onOffersChecked = {},
            onValidateBeforeSubmit = {},
            onDisplayPassword = {}
        )
    }
}

/**
 * Previews enrollment with the Webbankir product type and remote config.
 */
@Composable
@Preview("Webbankir", heightDp = 900)
private fun PasswordCreateScreenWebbankirPreview() {
    val noticeChannel = remember { Channel<Notice>() }
    // Passing the Webbankir palette is the only theme difference from the other two previews.
    YooTheme(
        palette = webbankirPalette
    ) {
        val passwordCreateState = PasswordCreateUiState.Content(
            isPasswordVisible = false,
            email = "",
            password = ""
        )
        PasswordCreateScreen(
            uiState = passwordCreateState,
            noticeChannel = noticeChannel,
            isProcessing = false,
            remoteConfig = remoteConfigWebbankir,
            processType = ProcessType.ENROLLMENT,
            productType = Config.ProductType.WEBBANKIR,
            onBack = {},
            onFirstPasswordChanged = {},
            onSecondPasswordChanged = {},
            onGeneratePassword = {},
            onOffersChecked = {},
            onValidateBeforeSubmit = {},
            onDisplayPassword = {}
        )
    }
}
