/*
 * Shows a completion screen inside a scaffold that has a top bar with a close icon, a snackbar
 * host for notices and a body picked by the UI state. Notices arrive on a channel and are shown
 * through a notice service tied to one remembered snackbar host state. The Content state shows an
 * icon, title and text filling the space above a full-width action button, while Login leaves the
 * body empty.
 */
package ru.evtatia.sdk.auth.password.finish.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.backgroundColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
fun PasswordFinishScreen(
    state: PasswordFinishUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onActionClick: () -> Unit,
) {
    // remember keeps a single SnackbarHostState across recompositions, so the notice service and
    // NoticeHost both work on the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)
    // Each notice received from the channel is shown through the service built above, which means
    // it ends up in NoticeHost's snackbar.
    notices.observe { notice -> notice.show(noticeService) }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                navigationIcon = painterResource(R.drawable.ic_close_m),
                onNavigationClick = onBack
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.backgroundColor()
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Only Content draws anything, and Login leaves the column blank under the top bar.
            when (state) {
                is PasswordFinishUiState.Content -> ContentState(onActionClick)
                is PasswordFinishUiState.Login -> Unit
            }
        }
    }
}

@Composable
private fun ColumnScope.ContentState(onActionClick: () -> Unit) {
    // weight(1f) gives this column all the height the button does not use, which keeps the button
    // pinned to the bottom.
    Column(modifier = Modifier.weight(1f)) {
        EmptyStateLargeView(
            modifier = Modifier.fillMaxSize(),
            icon = painterResource(R.drawable.ic_apply_m),
            title = stringResource(R.string.auth_change_password_finish_title),
            description = stringResource(R.string.auth_change_password_finish_text)
        )
    }
    // Placed after the weighted column, the button takes its natural height and has spaceM padding
    // on its sides and bottom.
    PrimaryButtonView(
        text = stringResource(R.string.auth_change_password_finish_button),
        onClick = onActionClick,
        modifier = Modifier
            .padding(start = YooTheme.dimens.spaceM, end = YooTheme.dimens.spaceM, bottom = YooTheme.dimens.spaceM)
            .fillMaxWidth()
    )
}
