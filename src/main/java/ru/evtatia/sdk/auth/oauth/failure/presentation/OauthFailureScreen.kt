/*
 * Renders the OAuth failure screen: a scaffold with a back-only top bar, a snackbar host for
 * notices arriving on a channel, and a body chosen by the UI state. The Content state shows a
 * large empty-state view whose button calls onActionClick. Notices and the snackbar host share one
 * remembered SnackbarHostState.
 */
package ru.evtatia.sdk.auth.oauth.failure.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.contentColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun OauthFailureScreen(
    state: OauthFailureUiState,
    notices: ReceiveChannel<Notice>,
    onActionClick: () -> Unit,
    onBack: () -> Unit,
) {
    // Remembered so the same instance survives recomposition; NoticeHost must receive this exact
    // instance to display what the notice service shows.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService: NoticeService = rememberNoticeService(snackbarHostState)
    // Each Notice received from the channel is shown through noticeService, which posts into
    // snackbarHostState.
    notices.observe { notice ->
        notice.show(noticeService)
    }
    // safeDrawingPadding keeps content clear of system bars and cutouts; the empty top bar title
    // leaves only the back action, which calls onBack.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault("", onBackClick = onBack) },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.contentColor()
    ) { padding ->
        Box(Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // The body depends on the UI state; Content draws the failure view.
            when (state) {
                is OauthFailureUiState.Content -> {
                    ContentState(onActionClick = onActionClick)
                }
            }
        }
    }
}

@Composable
private fun ContentState(onActionClick: () -> Unit) {
    // Title, subtitle, action label and close icon come from resources; padding is applied before
    // fillMaxSize so the view keeps horizontal margins.
    EmptyStateLargeView(
        modifier = Modifier
            .padding(horizontal = YooTheme.dimens.spaceM)
            .fillMaxSize(),
        title = stringResource(R.string.auth_oauth_failure_title),
        description = stringResource(R.string.auth_oauth_failure_subtitle),
        buttonText = stringResource(R.string.auth_oauth_failure_action),
        icon = painterResource(R.drawable.ic_close_m),
        onButtonClick = onActionClick
    )
}
