/*
 * Renders the SMS code confirmation screen from a SmsConfirmUiState. It draws a scaffold with a
 * top bar holding back and help actions, a snackbar host for notices, and a centered body that
 * switches between a loading view, an initial error view and the code entry form. Notices read
 * from a channel are shown through a notice service bound to the same snackbar host state that
 * NoticeHost displays. One scroll state is created here and shared by the form column and the top
 * bar, so scrolling the form raises the bar. User actions are passed straight out through the
 * callback parameters, and the screen keeps no state beyond remembered UI holders.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.guiCompose.theme.YooTheme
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

@Composable
internal fun SmsConfirmScreen(
    state: SmsConfirmUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onValueChange: (String) -> Unit,
    onHelpClick: () -> Unit,
) {
    // Remembered so one instance survives recomposition; the notice service and NoticeHost must
    // share this instance for shown notices to appear in the snackbar slot.
    val snackbarHostState = remember { SnackbarHostState() }
    val scrollState = rememberScrollState()
    val noticeService = rememberNoticeService(snackbarHostState)

    // The top bar is elevated once the content has been scrolled
    val isElevated by remember {
        // derivedStateOf only triggers recomposition when the boolean changes; scrolling from 0 to
        // 10 and then to 40 pixels flips it to true once, not on every pixel.
        derivedStateOf { scrollState.value > 0 }
    }

    // Each Notice received from the channel shows itself through the notice service.
    notices.observe { it.show(noticeService) }

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                onBackClick = onBack,
                content = {
                    SmsConfirmTopBarContent(state = state, onHelpClick = onHelpClick)
                },
                isElevated = isElevated,
            )
        },
        snackbarHost = {
            NoticeHost(hostState = snackbarHostState, noticeService = noticeService)
        },
        backgroundColor = YooTheme.colors.theme.tintBg,
        content = { paddings ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddings),
                contentAlignment = Alignment.Center,
            ) {
                // Only the Content branch receives the shared scroll state, so the top bar
                // elevation follows scrolling of the form.
                when (state) {
                    is SmsConfirmUiState.Init -> {
                        InitState()
                    }

                    is SmsConfirmUiState.InitialError -> {
                        // The title, text and retry action all come from the state itself, so this
                        // branch does not use onReload.
                        InitialErrorState(
                            title = state.errorTitle,
                            text = state.errorDescription,
                            actionText = state.actionText,
                            action = state.action,
                        )
                    }

                    is SmsConfirmUiState.Content -> {
                        ContentState(
                            scrollState = scrollState,
                            content = state,
                            onCodeChanged = onValueChange,
                            onResendClick = onReload,
                        )
                    }
                }
            }
        })
}

/**
 * The help icon appears only in the Content state, so during Init and InitialError the top bar
 * shows only the back button. A null contentDescription gives the icon no spoken label.
 */
@Composable
private fun SmsConfirmTopBarContent(
    state: SmsConfirmUiState,
    onHelpClick: () -> Unit,
) {
    if (state is SmsConfirmUiState.Content) {
        IconButton(onClick = onHelpClick) {
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun ContentState(
    scrollState: ScrollState,
    content: SmsConfirmUiState.Content,
    onCodeChanged: (String) -> Unit,
    onResendClick: () -> Unit,
) {
    // With fillMaxSize and SpaceBetween, a form shorter than the screen keeps the title, input and
    // description block at the top and the resend button at the bottom. When the form is taller,
    // verticalScroll lets it scroll and updates the shared scroll state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(
                horizontal = YooTheme.dimens.spaceM,
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TitleText(title = stringResource(id = R.string.two_fa_sms_confirm_title))

            // The code input is disabled while the progress indicator is showing, so no new code
            // can be typed while it is visible. The resend button below follows the same rule.
            ConfirmCodeInputView(
                confirmCode = content.confirmCode,
                modifier = Modifier
                    .padding(top = YooTheme.dimens.space3XL)
                    .testTag(tag = "SmsConfirmTestTags.smsCodeInput"),
                codeLength = content.codeLength,
                enabled = content.isEnabledProgressIndicator.not(),
                onCodeChange = { code ->
                    onCodeChanged.invoke(code)
                }
            )

            // The phone number is passed as the format argument of the description string
            // resource.
            DescriptionText(
                description = stringResource(
                    R.string.two_fa_sms_confirm_description,
                    content.phoneNumber,
                )
            )

            // The error line sits below the description and adds space only when an error text is
            // present.
            CodeErrorText(
                errorText = content.errorText,
            )
        }

        // The button gets a plain label and a timer label resource along with nextAvailableFrom,
        // and it shares the input's enabled flag.
        ResendTimerButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = YooTheme.dimens.spaceM)
                .testTag(tag = "SmsConfirmTestTags.resendSmsButton"),
            labelRes = R.string.two_fa_sms_confirm_retry_action_text,
            timerLabelRes = R.string.two_fa_sms_confirm_retry_timer_text,
            availableFrom = content.nextAvailableFrom,
            enabled = content.isEnabledProgressIndicator.not(),
            onClick = onResendClick,
        )
    }

    // This is emitted after the Column inside the same centered parent Box, so the spinner is
    // drawn above the form rather than beside it.
    ProgressIndicator(content.isEnabledProgressIndicator)
}

@Composable
private fun TitleText(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .testTag(tag = "SmsConfirmTestTags.titleText"),
        color = YooTheme.colors.type.primary,
        textAlign = TextAlign.Center,
        style = YooTheme.typography.title1,
    )
}

@Composable
private fun DescriptionText(description: String) {
    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = YooTheme.dimens.space2XL)
            .testTag(tag = "SmsConfirmTestTags.descriptionText"),
        color = YooTheme.colors.type.secondary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        textAlign = TextAlign.Center,
        style = YooTheme.typography.body,
    )
}

/**
 * A null error renders nothing, so no top padding is left behind.
 */
@Composable
private fun CodeErrorText(errorText: String?) {
    when (errorText) {
        null -> Unit
        else -> Text(
            text = errorText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = YooTheme.dimens.spaceXL)
                .testTag(tag = "SmsConfirmTestTags.codeErrorText"),
            color = YooTheme.colors.type.alert,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Center,
            style = YooTheme.typography.body,
        )
    }
}

/**
 * Renders nothing when the flag is false. When it is true, a full-size box centers the spinner
 * over whatever lies beneath it.
 */
@Composable
private fun ProgressIndicator(isEnabledProgressIndicator: Boolean) {
    when (isEnabledProgressIndicator) {
        false -> Unit
        true -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier,
                    color = YooTheme.colors.theme.tint
                )
            }
        }
    }

}
