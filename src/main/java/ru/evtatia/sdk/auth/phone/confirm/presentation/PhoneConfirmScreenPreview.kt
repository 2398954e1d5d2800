/*
 * Shows the phone confirmation screen in the Compose preview, themed with webbankirPalette, using
 * a fixed content state: an empty code, six digits expected and a failure message. Every callback
 * is empty and the notice channel is never sent to, so the preview stays static.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.webbankirPalette
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Preview
@Composable
private fun PhoneConfirmScreenPreview() {
    // remember keeps the same channel across recompositions; nothing is sent to it, so no notice
    // appears.
    val cancelConfirmCodeSource = remember { Channel<Notice>() }
    // Taken from the clock at each render, so nextAvailableFrom varies between previews.
    val today = OffsetDateTime.now()
    YooTheme(palette = webbankirPalette) {
        PhoneConfirmScreen(
            state = PhoneConfirmUiState.Content(
                confirmCode = "",
                phone = "79114443323",
                codeLength = 6,
                nextAvailableFrom = today,
                isProgress = false,
                failure = "Это не тот код. Осталось 2 попытки"
            ),
            notices = cancelConfirmCodeSource,
            processType = ProcessType.CHANGE_EMAIL,
            productType = Config.ProductType.WEBBANKIR,
            onBack = {},
            onHelpClick = {},
            onValueChange = {},
            onReload = {},
            onForgot = {}
        )
    }
}
