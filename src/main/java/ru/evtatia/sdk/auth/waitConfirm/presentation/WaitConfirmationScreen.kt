/*
 * Shows a modal bottom sheet that asks the user to wait for confirmation and counts down from
 * state.estimation. The timer's ticks write a remembered text state that the sheet shows, and its
 * finish calls onDismiss, as do sheet dismissal and the OK button. Notices from noticeChannel go
 * to a snackbar-backed notice service whose host is drawn inside the sheet.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.utils.CountDownTimerManager
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.YmModalBottomSheet
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.marchcompose.extensions.observe

private const val ONE_SECOND_MS = 1000

private const val ONE_MINUTE_S = 60

@Composable
fun WaitConfirmationScreen(
    state: WaitConfirmationUiState.Content,
    noticeChannel: ReceiveChannel<Notice>,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // The context is captured here because onTick formats text with context.getString rather than
    // stringResource.
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    // Each received Notice is shown through noticeService, which posts to the same
    // SnackbarHostState that NoticeHost renders.
    noticeChannel.observe { it.show(noticeService) }
    // The text is remembered so it survives recomposition, and it stays empty until the first
    // tick, so the timer line first formats an empty string.
    var timerText by remember { mutableStateOf("") }

    // A new manager object is built on every composition, and the estimation passed to
    // startTimerIfNeed sets the countdown.
    CountDownTimerManager(
        onTick = {
            // remaining milliseconds split into whole minutes and leftover seconds
            val min = it / ONE_SECOND_MS / ONE_MINUTE_S
            val sec = it / ONE_SECOND_MS % ONE_MINUTE_S
            timerText = if (min != 0L) {
                // With 125000 ms left, min is 2 and sec is 5, so the minutes-and-seconds string is
                // used; with 45000 ms left, min is 0 and only 45 seconds are formatted.
                context.getString(
                    R.string.auth_wait_confirmation_timer_minutes_seconds,
                    min,
                    sec
                )
            } else {
                context.getString(
                    R.string.auth_wait_confirmation_timer_seconds,
                    sec
                )
            }
        },
        onFinished = onDismiss
    ).startTimerIfNeed(state.estimation)

    YmModalBottomSheet(
        sheetState = sheetState,
        onDismiss = onDismiss
    ) {
        Column(
            modifier = Modifier.padding(all = YooTheme.dimens.spaceM),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.auth_wait_confirmation_title),
                modifier = Modifier.fillMaxWidth(),
                style = YooTheme.typography.title1
            )

            Text(
                text = stringResource(R.string.auth_wait_confirmation_content),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.spaceM),
                style = YooTheme.typography.body
            )

            // Reading timerText here recomposes this line on every tick.
            Text(
                text = stringResource(
                    R.string.auth_wait_confirmation_timer,
                    timerText
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = YooTheme.dimens.space4XL),
                style = YooTheme.typography.body
            )
        }

        // The button sits outside the padded Column, so it gets its own side and bottom padding
        // below the texts.
        PrimaryButtonView(
            text = stringResource(R.string.auth_wait_confirmation_ok),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM
                ),
            onClick = onDismiss
        )
        // The host is placed inside the sheet so that notices appear over it while it is open.
        NoticeHost(snackbarHostState, noticeService)
    }
}
