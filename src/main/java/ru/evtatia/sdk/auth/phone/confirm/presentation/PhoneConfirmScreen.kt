/*
 * Renders the phone confirmation screen in Compose from a UI state and a stream of notices.
 * PhoneConfirmScreen builds a Scaffold with a top bar, a snackbar-based notice host and a body
 * chosen by the state. Notices from the channel reach the snackbar through a notice service built
 * on the same SnackbarHostState that the host shows. In the Content state, ContentState shows a
 * title, a code input, an optional error and description, a button for one process type, and a
 * resend button, with the input and resend button disabled while isProgress is true. User actions
 * leave only through the callback lambdas, and the screen holds nothing but UI-local state such as
 * scroll position and snackbar host.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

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
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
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
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.auth.ui.compose.ResendTimerButton
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatButtonView
import ru.evtatia.sdk.guiCompose.views.form.ConfirmCodeInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Stateless entry point: the caller owns the state and the notice channel and receives every user
 * action through the callbacks.
 */
@Composable
fun PhoneConfirmScreen(
    state: PhoneConfirmUiState,
    notices: ReceiveChannel<Notice>,
    processType: ProcessType,
    productType: Config.ProductType,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onValueChange: (String) -> Unit,
    onHelpClick: () -> Unit,
    onForgot: () -> Unit,
) {
    // Remembered so it survives recomposition, and shared by noticeService and NoticeHost so shown
    // notices land in this scaffold's snackbar slot.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    val scrollState = rememberScrollState()
    // derivedStateOf means readers recompose only when the boolean flips, not on every scroll
    // pixel; scrolling 0 → 5 → 40 changes it once, to true at 5, which raises the top bar's
    // elevation.
    val isScrolled by remember {
        derivedStateOf {
            scrollState.value > 0
        }
    }

    // Each notice received from the channel is shown through noticeService and then displayed by
    // the NoticeHost below.
    notices.observe { notice -> notice.show(noticeService) }

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                onBackClick = onBack,
                content = phoneConfirmTopBarHelp(productType, state, onHelpClick),
                isElevated = isScrolled
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.colors.background.default,
        content = { paddings ->
            Box(
                modifier = Modifier.fillMaxSize().padding(paddings), contentAlignment = Alignment.Center
            ) {
                // Init leaves the centered box empty, so only Content draws a body.
                when (state) {
                    is PhoneConfirmUiState.Init -> {

                    }

                    is PhoneConfirmUiState.Content -> {
                        // The same scrollState used for isScrolled is passed in, so scrolling this
                        // content is what elevates the top bar.
                        ContentState(
                            scrollState, state, processType, onValueChange, onReload, onForgot
                        )
                    }
                }
            }
        },
    )
}

/**
 * Lays out the confirmation form and, as a later child of the caller's Box, a progress overlay.
 */
@Composable
private fun ContentState(
    scrollState: ScrollState,
    content: PhoneConfirmUiState.Content,
    type: ProcessType,
    onValueChange: (String) -> Unit,
    onReload: () -> Unit,
    onForgot: () -> Unit,
) {
    // SpaceBetween keeps the top group and the resend button at opposite ends of the scrollable
    // column.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(horizontal = YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText(
                text = stringResource(R.string.auth_phone_confirm_title)
            )

            // Each edit is forwarded unchanged to onValueChange; the field shows
            // content.confirmCode, so the displayed text changes only when the caller updates the
            // state.
            ConfirmCodeInputView(
                confirmCode = content.confirmCode,
                modifier = Modifier
                    .padding(top = YooTheme.dimens.space3XL)
                    .testTag("PhoneConfirmTestTags.smsCodeInput"),
                codeLength = content.codeLength,
                enabled = !content.isProgress,
                onCodeChange = { onValueChange(it) }
            )
            // Emits nothing when failure is null, so no gap is left under the input.
            CodeErrorText(
                text = content.failure
            )

            // Shown only when a phone is known; the phone is substituted into the description
            // string resource.
            content.phone?.let { phone ->
                DescriptionText(
                    text = stringResource(R.string.auth_phone_confirm_description, phone)
                )
            }

            // The forgot action appears only for ProcessType.CHANGE_EMAIL; other process types get
            // no such button.
            if (type == ProcessType.CHANGE_EMAIL) {
                FlatButtonView(
                    text = stringResource(R.string.auth_phone_confirm_forgot),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(start = YooTheme.dimens.spaceM, top = YooTheme.dimens.spaceM, end = YooTheme.dimens.spaceM)
                        .testTag("PhoneConfirmTestTags.forgotButton"),
                    onClick = onForgot
                )
            }
        }

        // Gets nextAvailableFrom from the state and, like the code input, is disabled while
        // isProgress is true.
        ResendTimerButton(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = YooTheme.dimens.spaceM)
                .testTag("PhoneConfirmTestTags.resendSmsButton"),
            textRes = R.string.auth_phone_confirm_retry_action_text,
            formatRes = R.string.auth_phone_confirm_retry_timer_text,
            availableFrom = content.nextAvailableFrom,
            enabled = !content.isProgress,
            onClick = onReload
        )
    }

    // Emitted after the Column inside the caller's Box, so it draws over the form and is centered
    // by the Box's alignment.
    ProgressIndicator(show = content.isProgress)
}

/**
 * Secondary-coloured, centered text cut to two lines with an ellipsis.
 */
@Composable
private fun DescriptionText(text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = YooTheme.dimens.space2XL)
            .testTag("PhoneConfirmTestTags.descriptionText"),
        color = YooTheme.colors.type.secondary,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = YooTheme.typography.body
    )
}

/**
 * Full-width, centered screen title in the title1 style.
 */
@Composable
private fun TitleText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().testTag("PhoneConfirmTestTags.titleText"),
        color = YooTheme.colors.type.primary,
        textAlign = TextAlign.Center,
        style = YooTheme.typography.title1
    )
}

/**
 * Alert-coloured error line under the code input, cut to two lines with an ellipsis.
 */
@Composable
private fun CodeErrorText(text: String?) {
    if (text != null) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = YooTheme.dimens.spaceXL)
                .testTag("PhoneConfirmTestTags.codeErrorText"),
            color = YooTheme.colors.type.alert,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = YooTheme.typography.caption1
        )
    }
}
