/*
 * Shows a modal bottom sheet with caller-supplied explanation text and a button that opens the
 * support feedback form in an external app, plus a preview of it. The caller owns the sheet state,
 * the dismiss callback and a Notice channel. Pressing the button first calls the dismiss callback,
 * then starts a view intent for the form URL. If no activity can handle that intent, an alert
 * notice is pushed into the channel instead. The preview shows the wiring a host needs: a flag
 * decides whether the sheet is composed at all, and dismissal clears that flag.
 */
package ru.evtatia.sdk.auth.passport.presentation.bottomSheets

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.channels.Channel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.getBaseHost
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice

/**
 * The host part comes from getBaseHost. As a private top-level val it is evaluated once, when this
 * file's properties are first initialized, not on each button press.
 */
private val FEEDBACK_URL = "https://forms.${getBaseHost()}/form/novyj-centr-avtorizacii-reshenie-problem"

/**
 * The sheet has no internal visibility state. It is visible for as long as the caller keeps it in
 * composition, so onDismiss must remove it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EmailTechnicalSupportBottomSheet(
    data: EmailTechnicalSupportBottomSheetData,
    sheetState: SheetState,
    notices: Channel<Notice>,
    onDismiss: () -> Unit,
) {
    // The context is read during composition and captured by the click lambda below, which needs
    // it for both startActivity and getString.
    val context = LocalContext.current
    // Body padding is asymmetric: the text pads on all four sides, while the button omits top
    // padding. That keeps a single spaceM gap between the text and the button.
    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss,
        content = {
            Text(
                text = data.explanationText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM,
                    ),
                style = YooTheme.typography.body.copy(
                    color = ThemeTextColor.provide(YooTheme)
                ),
            )
            PrimaryButtonView(
                text = stringResource(R.string.auth_email_confirm_support_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM,
                    ),
                onClick = {
                    onDismiss()
                    try {
                        // This is an implicit intent with only an action and a URI, so any
                        // installed app that handles this link can take it.
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            this.data = Uri.parse(FEEDBACK_URL)
                        }
                        // If nothing can handle the intent, startActivity throws
                        // ActivityNotFoundException. By then onDismiss has already run, so the
                        // sheet closes even when the form cannot open.
                        context.startActivity(intent)
                    } catch (error: ActivityNotFoundException) {
                        // trySend does not suspend. If the channel cannot accept the notice right
                        // now, the failure result is ignored and the alert is not shown.
                        notices.trySend(
                            Notice.alert(context.getString(R.string.auth_error_no_browser))
                        )
                    }
                }
            )
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun EmailTechnicalSupportBottomSheetPreview() {
    // This flag decides whether the sheet is composed. The button sets it to true, and dismissal
    // sets it back to false.
    var previewSheetShown by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()
    // The preview creates a default Channel with no receiver, so alerts sent here go nowhere
    // visible.
    val flow = remember { Channel<Notice>() }

    YooTheme(darkTheme = false) {
        Scaffold { paddingValues: PaddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .background(
                        color = ContentColorProvider.provide(YooTheme)
                    ),
                contentAlignment = Alignment.Center,
            ) {
                PrimaryButtonView(
                    text = "Показать шторку",
                    onClick = { previewSheetShown = true },
                )
            }
        }

        // The sheet leaves the screen by leaving composition when the flag turns false.
        if (previewSheetShown) {
            // An existing string resource stands in for the sample explanation text.
            val bottomSheetData = EmailTechnicalSupportBottomSheetData(
                explanationText = stringResource(R.string.auth_password_recovery_dialog_title)
            )

            EmailTechnicalSupportBottomSheet(
                data = bottomSheetData,
                sheetState = sheetState,
                notices = flow,
                onDismiss = {
                    sheetState.dismiss(coroutineScope) {
                        previewSheetShown = false
                    }
                },
            )
        }
    }
}
