/*
 * Renders the email confirmation step of two-factor sign-in as a Compose screen driven entirely by
 * an EmailConfirmUiState and a set of callbacks supplied by the caller. EmailConfirmScreen wraps a
 * Scaffold with a top bar, a snackbar host fed from a notice channel and a body chosen by the
 * current state. The Content state builds a form from the private pieces below: title, description
 * with the email, code input, resend timer button and a confirm button. User edits, resend,
 * confirm, help and back actions are passed straight up through the callbacks, so the state holder
 * owns all logic.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.utils.InitialErrorState
import ru.evtatia.sdk.two_fa.utils.InitState
import ru.evtatia.sdk.two_fa.utils.ResendTimerButton
import ru.evtatia.sdk.two_fa.utils.TopBarHelpItem

@Composable
fun EmailConfirmScreen(
    state: EmailConfirmUiState,
    notices: ReceiveChannel<Notice>,
    onCodeChanged: (String) -> Unit,
    onCodeResend: () -> Unit,
    onConfirm: () -> Unit,
    onHelp: () -> Unit,
    onBack: () -> Unit
) {
    // The host state is remembered so it survives recomposition, and the notice service is built
    // on it; both are handed to NoticeHost below, so notices from the channel appear in this same
    // snackbar host.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    // Each Notice taken from the channel is displayed by calling its own show with the screen's
    // notice service.
    notices.observe { it.show(noticeService) }

    // safeDrawingPadding keeps the whole scaffold clear of system bars, and the scaffold's
    // contentPadding is then applied to the centered Box so the body does not sit under the top
    // bar.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBar(state = state, onBack = onBack, onItemClick = onHelp) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.colors.theme.tintBg
    ) { contentPadding ->
        Box(
            modifier = Modifier.fillMaxSize().padding(contentPadding),
            contentAlignment = Alignment.Center
        ) {
            // Chooses the body by state: Init shows InitState, Content shows the form, and
            // InitialError shows InitialErrorState with the title, subtitle, action label and
            // action taken from the state.
            when (state) {
                is EmailConfirmUiState.Init -> InitState()
                is EmailConfirmUiState.Content -> {
                    ContentState(
                        content = state,
                        onCodeChanged = onCodeChanged,
                        onCodeResend = onCodeResend,
                        onConfirm = onConfirm
                    )
                }

                is EmailConfirmUiState.InitialError -> InitialErrorState(
                    text = state.subtitleText,
                    actionText = state.actionText,
                    title = state.titleText,
                    action = state.onAction
                )
            }
        }
    }
}

@Composable
private fun TopBar(state: EmailConfirmUiState, onBack: () -> Unit, onItemClick: () -> Unit) {
    // The bar has an empty title and only the back action; the trailing slot holds the help item.
    TopBarDefault(title = "", onBackClick = onBack) {
        // The help item exists only in the Content state, and it is hidden while the progress
        // indicator is on, so help cannot be opened during a request.
        if (state is EmailConfirmUiState.Content) {
            TopBarHelpItem(
                isVisible = !state.isEnabledProgressIndicator,
                onClick = onItemClick
            )
        }
    }
}

@Composable
private fun TitleText() {
    // Full width with medium horizontal padding; the test tag lets UI tests find the title.
    Text(
        text = stringResource(R.string.two_fa_email_confirm_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = YooTheme.dimens.spaceM)
            .testTag("EmailConfirmTestTags.titleText"),
        style = YooTheme.typography.title1,
    )
}

@Composable
private fun DescriptionText(
    email: String,
) {
    // The description string is formatted with the email so the user sees which address the code
    // went to.
    Text(
        text = stringResource(R.string.two_fa_sms_confirm_description, email),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = YooTheme.dimens.spaceXL)
            .padding(horizontal = YooTheme.dimens.spaceM)
            .testTag("EmailConfirmTestTags.descriptionText"),
        color = YooTheme.colors.type.secondary,
        style = YooTheme.typography.body,
    )
}

@Composable
private fun InputView(
    value: String,
    error: String?,
    enabled: Boolean,
    onValueChange: (String) -> Unit
) {
    // The field shows its own remembered text, seeded from value on the first composition; each
    // edit updates that local text and is also reported upward through onValueChange.
    var input by remember { mutableStateOf(value) }
    TextInputView(
        text = input,
        onTextChange = {
            input = it
            onValueChange(it)
        },
        modifier = Modifier
            .padding(top = YooTheme.dimens.spaceXL)
            .padding(horizontal = YooTheme.dimens.spaceM)
            .testTag("EmailConfirmTestTags.emailCodeInput"),
        label = stringResource(R.string.two_fa_email_confirm_input_label),
        error = error,
        enabled = enabled
    )
}

@Composable
private fun ConfirmButton(
    enabled: Boolean,
    progress: Boolean,
    onClick: () -> Unit
) {
    // loading shows progress on the button, while enabled comes from the caller, so the two can
    // differ.
    PrimaryButtonView(
        text = stringResource(R.string.two_fa_email_confirm_confirm_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(YooTheme.dimens.spaceM)
            .testTag("EmailConfirmTestTags.nextButton"),
        enabled = enabled,
        loading = progress,
        onClick = onClick,
    )
}

@Composable
private fun ContentState(
    content: EmailConfirmUiState.Content,
    onCodeChanged: (String) -> Unit,
    onCodeResend: () -> Unit,
    onConfirm: () -> Unit
) {
    // The outer column fills the screen and uses SpaceBetween, so the form group stays at the top
    // and the confirm button sits at the bottom; verticalScroll lets everything scroll when the
    // screen is too short.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleText()
            DescriptionText(email = content.email)
            // The input and the resend button are both disabled while the progress indicator is
            // on, so the code cannot change and cannot be resent during confirmation.
            InputView(
                value = content.confirmCode,
                error = content.failure,
                enabled = !content.isEnabledProgressIndicator,
                onValueChange = onCodeChanged
            )
            // nextAvailableFrom is passed as availableFrom, and the button uses the timer label or
            // the retry label accordingly.
            ResendTimerButton(
                modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceXS),
                labelRes = R.string.two_fa_email_confirm_retry_action_text,
                timerLabelRes = R.string.two_fa_email_confirm_retry_timer_text,
                availableFrom = content.nextAvailableFrom,
                enabled = !content.isEnabledProgressIndicator,
                onClick = onCodeResend
            )
        }
        // The confirm button is enabled by isConfirmEnabled rather than by the progress flag, and
        // the lambda simply forwards to onConfirm.
        ConfirmButton(
            enabled = content.isConfirmEnabled,
            progress = content.isEnabledProgressIndicator,
            onClick = { onConfirm() },
        )
    }
}
