/*
 * Draws phone-call confirmation from a PhoneCallUiState: the init view, an error view with one
 * action, or the code form with a resend timer and an optional switch to another way. Notices
 * arrive on a channel and are shown through a snackbar host. Every user action leaves through the
 * callbacks, so the composable holds no flow state of its own.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.form.ConfirmCodeInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.utils.InitState
import ru.evtatia.sdk.two_fa.utils.InitialErrorState
import ru.evtatia.sdk.two_fa.utils.ResendTimerButton

/** The phone-call confirmation screen: the last digits of the calling number, typed in. */
@Composable
internal fun PhoneCallScreen(
    state: PhoneCallUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onCodeChanged: (String) -> Unit,
    onNextAccess: () -> Unit,
) {
    // Remembered so the snackbar host and the notice service share one host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    // Each notice read from the channel is shown through the service; the controller's send waits
    // until this takes it.
    notices.observe { it.show(noticeService) }

    // safeDrawingPadding keeps the content clear of system bars and cutouts; the Scaffold's own
    // paddings are applied to the Box below.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault(onBackClick = onBack) },
        snackbarHost = { NoticeHost(hostState = snackbarHostState, noticeService = noticeService) },
        backgroundColor = YooTheme.colors.theme.tintBg,
    ) { paddings ->
        Box(
            modifier = Modifier.fillMaxSize().padding(paddings),
            contentAlignment = Alignment.Center,
        ) {
            // One branch per UI state; the sealed interface makes the when exhaustive.
            when (state) {
                is PhoneCallUiState.Init -> InitState()
                is PhoneCallUiState.InitialError -> InitialErrorState(
                    title = state.title,
                    text = state.description,
                    actionText = state.actionText,
                    action = state.onAction,
                )
                is PhoneCallUiState.Content -> Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = YooTheme.dimens.spaceM),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(R.string.two_fa_phone_call_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = YooTheme.colors.type.primary,
                        textAlign = TextAlign.Center,
                        style = YooTheme.typography.title1,
                    )
                    // The field is disabled while the progress flag is on, so no code can be typed
                    // during a check; the test tag is a string UI tests use to find the field.
                    ConfirmCodeInputView(
                        confirmCode = state.confirmCode,
                        modifier = Modifier
                            .padding(top = YooTheme.dimens.space3XL)
                            .testTag("PhoneCallTestTags.codeInput"),
                        codeLength = state.codeLength,
                        enabled = !state.isEnabledProgressIndicator,
                        onCodeChange = onCodeChanged,
                    )
                    // The error line appears only when the state carries a message.
                    state.errorMessage?.let {
                        Text(
                            text = it,
                            modifier = Modifier.fillMaxWidth().padding(top = YooTheme.dimens.spaceXL),
                            color = YooTheme.colors.type.alert,
                            textAlign = TextAlign.Center,
                            style = YooTheme.typography.body,
                        )
                    }
                    // availableFrom gets nextAttemptAvailableTime; the button is disabled during a
                    // check, and a click calls onReload.
                    ResendTimerButton(
                        modifier = Modifier.fillMaxWidth(),
                        labelRes = R.string.two_fa_sms_confirm_retry_action_text,
                        timerLabelRes = R.string.two_fa_sms_confirm_retry_timer_text,
                        availableFrom = state.nextAttemptAvailableTime,
                        enabled = !state.isEnabledProgressIndicator,
                        onClick = onReload,
                    )
                    // The switch to another way appears only when one is offered, and it is
                    // disabled during a check too.
                    if (state.nextSessionType != null) {
                        FlatButtonView(
                            text = stringResource(R.string.two_fa_phone_call_next_action),
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !state.isEnabledProgressIndicator,
                            onClick = onNextAccess,
                        )
                    }
                }
            }
        }
    }
}
