/*
 * A Compose preview that shows a button on a themed full-screen background, and tapping it sets a
 * remembered boolean that makes WaitConfirmationScreen appear as a bottom sheet. The sheet's
 * dismiss callback runs dismiss with the remembered coroutine scope and clears the flag only from
 * its onDismissed callback. The three private extensions read, set and clear that flag.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.acceptTerms.presentation.provide
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

/**
 * The opt-in is required because rememberModalBottomSheetState is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun WaitConfirmationBottomSheetPreview() {

    // remember keeps the flag across recompositions, so a tap survives the redraw it triggers.
    val sheetShown = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val sheetScope = rememberCoroutineScope()

    YooTheme(darkTheme = false) {
        Scaffold(
            content = {
                val paddingValues = it
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxSize()
                        .background(YooTheme.provide())
                ) {
                    PrimaryButtonView(text = "Показать штору", onClick = { sheetShown.showSheet() })
                }
            },
        )

        // The sheet is composed only while the flag is true, so clearing it removes the sheet.
        if (sheetShown.isShown()) {
            // The Content state is built with a time one minute after now.
            val representation = WaitConfirmationUiState.Content(OffsetDateTime.now().plusMinutes(1))
            WaitConfirmationScreen(
                state = representation,
                noticeChannel = remember { Channel() },
                sheetState = sheetState,
                onDismiss = {
                    sheetState.dismiss(scope = sheetScope, onDismissed = { sheetShown.hideSheet() })
                },
            )
        }
    }
}

/**
 * The flag is read through value, so callers recompose when it changes.
 */
private fun MutableState<Boolean>.isShown() = value

private fun MutableState<Boolean>.showSheet() {
    value = true
}

private fun MutableState<Boolean>.hideSheet() {
    value = false
}
