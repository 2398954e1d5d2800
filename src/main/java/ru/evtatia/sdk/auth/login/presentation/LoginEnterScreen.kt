/*
 * Renders the login entry screen: a top bar with a back action, a scrollable area holding one text
 * field, and a primary action button below it. The caller supplies the content state and the
 * callbacks. The field keeps its own text state, seeded from content.login, and reports each edit
 * upward through onLoginChanged. Notices arriving on the channel are shown through a notice
 * service that shares one SnackbarHostState with the Scaffold's NoticeHost.
 */
package ru.evtatia.sdk.auth.login.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun LoginEnterScreen(
    content: LoginEnterUiState.Content,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onLoginChanged: (login: String) -> Unit,
    onActionClick: () -> Unit
) {
    // One snackbar state, remembered across recompositions, is shared by the notice service and
    // NoticeHost so that notices appear in this Scaffold's snackbar slot.
    val snackbarState = remember { SnackbarHostState() }
    val noticeService: NoticeService = rememberNoticeService(snackbarState)
    // Each notice received from the channel is shown through the notice service built above.
    notices.observe { it.show(noticeService) }

    // This is seeded from content.login only on first composition. Later changes to content.login
    // do not replace the field text, which is then driven only by user edits.
    val loginState: MutableState<String> = remember { mutableStateOf(content.login) }

    Scaffold(
        modifier = Modifier
            .safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = stringResource(R.string.auth_login_enter_screen_title),
                onBackClick = onBack
            )
        },
        snackbarHost = {
            NoticeHost(
                hostState = snackbarState,
                noticeService = noticeService
            )
        },
        backgroundColor = YooTheme.colors.background.default
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height left after the button, so only the input
            // area scrolls and the button stays at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each edit updates the local text first, then notifies the caller. The field is
                // disabled while a request is in progress.
                TextInputView(
                    text = loginState.value,
                    onTextChange = { newValue ->
                        loginState.value = newValue
                        onLoginChanged(newValue)
                    },
                    modifier = Modifier
                        .padding(
                            start = YooTheme.dimens.spaceM,
                            end = YooTheme.dimens.spaceM
                        ),
                    label = stringResource(R.string.auth_login_enter_input_label),
                    enabled = !content.isProgress,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email
                    ),
                    singleLine = true
                )
            }
            // The enabled state reads content.login, not the local field, so the button becomes
            // active only after the caller feeds the edited login back into content. For example,
            // a login of "" keeps it disabled, while "7999" enables it.
            PrimaryButtonView(
                text = stringResource(R.string.auth_login_enter_action_text),
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceL,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth(),
                loading = content.isProgress,
                enabled = content.login.isNotEmpty(),
                onClick = onActionClick
            )
        }
    }
}
