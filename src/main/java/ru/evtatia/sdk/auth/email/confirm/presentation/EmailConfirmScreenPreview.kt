/*
 * Renders the email confirmation screen in Android Studio previews with a hand-built Content state
 * and no-op callbacks, once with the Webbankir palette and config and once with the default theme
 * and config. Both previews build the same state, so the screen can be viewed without any store or
 * network behind it.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Devices.PIXEL_3
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.remoteConfigDefault
import ru.evtatia.sdk.auth.ui.compose.remoteConfigWebbankir
import ru.evtatia.sdk.auth.ui.compose.webbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview(name = "Webbankir", device = PIXEL_3)
@Composable
fun EmailConfirmScreenWebbankirPreview() {
    // remember keeps one notice channel across recompositions, and nothing is sent into it here,
    // so the screen gets no notices.
    val notices = remember { Channel<Notice>() }
    YooTheme(
        palette = webbankirPalette
    ) {
        // nextAvailableFrom is read from the clock at each composition and set five seconds ahead,
        // so its value differs between preview renders.
        EmailConfirmScreen(
            state = EmailConfirmUiState.Content(
                confirmCode = "",
                email = "",
                nextAvailableFrom = OffsetDateTime.now().plusSeconds(5),
                isConfirmEnabled = true,
                isProgress = false,
                offersIsChecked = true,
                failure = null
            ),
            notices = notices,
            showForgot = true,
            config = remoteConfigWebbankir,
            processType = ProcessType.CHANGE_EMAIL,
            productType = Config.ProductType.WEBBANKIR,
            onBack = {},
            onCodeChanged = {},
            onOffersChecked = {},
            onReload = {},
            onHelp = {},
            onConfirm = {},
            onForgot = {},
            onAnotherEmail = {}
        )
    }
}

/**
 * Two annotations give two renders under the same name, and the second uses the English locale.
 */
@Preview(name = "default", device = PIXEL_3)
@Preview(name = "default", device = PIXEL_3, locale = "en")
@Composable
fun EmailConfirmScreenDefaultPreview() {
    val notices = remember { Channel<Notice>() }
    // YooTheme is called with no palette argument here, unlike the Webbankir preview.
    YooTheme {
        EmailConfirmScreen(
            state = EmailConfirmUiState.Content(
                confirmCode = "",
                email = "",
                nextAvailableFrom = OffsetDateTime.now().plusSeconds(5),
                isConfirmEnabled = true,
                isProgress = false,
                offersIsChecked = true,
                failure = null
            ),
            notices = notices,
            showForgot = true,
            config = remoteConfigDefault,
            processType = ProcessType.CHANGE_EMAIL,
            productType = Config.ProductType.DEFAULT,
            onBack = {},
            onCodeChanged = {},
            onOffersChecked = {},
            onReload = {},
            onHelp = {},
            onConfirm = {},
            onForgot = {},
            onAnotherEmail = {}
        )
    }
}
