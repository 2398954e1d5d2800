/*
 * Previews SelectAccountScreen three ways, each in the ENROLLMENT process with isSelectable set
 * and callbacks that do nothing. Every preview keeps a Channel of Notice in remember and passes it
 * as notices, and every preview passes the Content UI state. The previews differ in product type,
 * theme, remote config, which account list they convert to an array, and whether the footer is
 * shown.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.accounts
import ru.evtatia.sdk.auth.ui.compose.accountsMax
import ru.evtatia.sdk.auth.ui.compose.previewConfigWebbankir
import ru.evtatia.sdk.auth.ui.compose.webbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview(showBackground = true, device = Devices.PIXEL_3)
@Composable
private fun SelectAccountScreenContentWebbankirPreview() {
    // remember keeps the same Channel across recompositions. This preview never sends to it.
    val notices = remember { Channel<Notice>() }
    val content = SelectAccountUiState.Content
    // Only this preview wraps the screen in YooTheme with webbankirPalette. The other two call
    // SelectAccountScreen with no YooTheme wrapper.
    YooTheme(palette = webbankirPalette) {
        // Uses the WEBBANKIR product type and the remote config from previewConfigWebbankir, shows
        // accountsMax, and hides the footer.
        SelectAccountScreen(
            state = content,
            notices = notices,
            processType = ProcessType.ENROLLMENT,
            productType = Config.ProductType.WEBBANKIR,
            config = previewConfigWebbankir.remoteConfig,
            accounts = accountsMax.toTypedArray(),
            isSelectable = true,
            showFooter = false,
            onBack = {},
            onCreateAccount = {},
            onSelectAccount = {}
        )
    }
}

@Preview(showBackground = true, device = Devices.PIXEL_3)
@Composable
private fun SelectAccountScreenProgressDefaultPreview() {
    val notices = remember { Channel<Notice>() }
    val content = SelectAccountUiState.Content
    // Uses the DEFAULT product type with a null config, shows the accounts list, and shows the
    // footer.
    SelectAccountScreen(
        state = content,
        notices = notices,
        processType = ProcessType.ENROLLMENT,
        productType = Config.ProductType.DEFAULT,
        config = null,
        accounts = accounts.toTypedArray(),
        isSelectable = true,
        showFooter = true,
        onBack = {},
        onCreateAccount = {},
        onSelectAccount = {}
    )
}

@Preview(showBackground = true, device = Devices.PIXEL_3)
@Composable
private fun SelectAccountScreenProgressDefaultPreview2() {
    val notices = remember { Channel<Notice>() }
    val content = SelectAccountUiState.Content
    // Matches SelectAccountScreenProgressDefaultPreview except that it passes accountsMax in place
    // of accounts.
    SelectAccountScreen(
        state = content,
        notices = notices,
        processType = ProcessType.ENROLLMENT,
        productType = Config.ProductType.DEFAULT,
        config = null,
        accounts = accountsMax.toTypedArray(),
        isSelectable = true,
        showFooter = true,
        onBack = {},
        onCreateAccount = {},
        onSelectAccount = {}
    )
}
