/*
 * Renders the Sber ID binding wait screen: a Scaffold with a back-only top bar, a notice host,
 * and, in the Waiting state, a large empty state whose action calls onRetry. Notices come in
 * through the caller's channel and are shown by a notice service built on the same
 * SnackbarHostState that the Scaffold's NoticeHost displays, so both must share that one instance.
 * The screen keeps no state of its own apart from that snackbar state, and what it shows depends
 * only on the given SberIdUiState.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Sber ID bind waiting screen.
 * Shows a toolbar plus a waiting empty state with retry action.
 */
@Composable
internal fun SberIdScreen(
    state: SberIdUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions, so the notice service and
    // NoticeHost keep pointing at the same host.
    val snackbarState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarState)

    // Each received notice is shown through noticeService, so it appears in the snackbar host set
    // in the Scaffold below.
    notices.observe { notice -> notice.show(noticeService) }

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onBackClick = onBack,
            )
        },
        snackbarHost = {
            NoticeHost(snackbarState, noticeService)
        },
        backgroundColor = YooTheme.colors.background.default,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // For any other state, such as Empty, the column stays blank and only the top bar and
            // snackbar host are drawn.
            if (state is SberIdUiState.Waiting) {
                WaitingState(onRetry = onRetry)
            }
        }
    }
}

@Composable
private fun WaitingState(onRetry: () -> Unit) {
    // The title is specific to Sber ID, while the subtitle and retry text are shared
    // social-account binding strings.
    EmptyStateLargeView(
        modifier = Modifier.fillMaxSize(),
        image = painterResource(R.drawable.ic_pending_m),
        title = stringResource(R.string.auth_bindind_sber_id_waiting_title),
        subtitle = stringResource(R.string.auth_bindind_social_account_waiting_subtitle),
        actionText = stringResource(R.string.auth_bindind_social_account_waiting_action),
        onActionClick = onRetry,
    )
}
