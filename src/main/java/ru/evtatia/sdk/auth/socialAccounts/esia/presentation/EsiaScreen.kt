/*
 * Renders the Esia binding screen from an EsiaUiState and shows incoming notices as snackbars.
 * EsiaScreen creates one snackbar host state and a notice service on top of it, then shows each
 * notice received from the channel through that service. Both are also handed to NoticeHost, so
 * notices appear in the same host the Scaffold displays. The body depends on the state: Empty
 * draws nothing, and Waiting draws a pending view whose action calls onRetry.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun EsiaScreen(
    state: EsiaUiState,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // remember keeps one host state across recompositions, so the host and the service stay bound
    // to the same instance.
    val snackbarState = remember { SnackbarStateFactory.rememberSnackbarHostState() }
    val noticeService = NoticeServiceFactory.rememberNoticeService(snackbarState)
    // Each notice taken from the channel is displayed through the shared notice service.
    notices.observe {
        it.show(noticeService)
    }
    // The Scaffold's inner padding goes to the Column so the body is not drawn under the top bar.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onBackClick = onBack
            )
        },
        snackbarHost = { NoticeHost(hostState = snackbarState, noticeService = noticeService) },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Empty leaves the body blank below the back-only top bar.
            when (state) {
                is EsiaUiState.Empty -> {
                }

                is EsiaUiState.Waiting -> WaitingState(onRetry)
            }
        }
    }
}

/**
 * Pending view filling the body, whose action button calls onRetry.
 */
@Composable
private fun WaitingState(onRetry: () -> Unit) {
    EmptyStateLargeView(
        modifier = Modifier.fillMaxSize(),
        image = painterResource(id = R.drawable.ic_pending_m),
        title = stringResource(id = R.string.auth_bindind_esia_waiting_title),
        description = stringResource(id = R.string.auth_bindind_social_account_waiting_subtitle),
        actionText = stringResource(id = R.string.auth_bindind_social_account_waiting_action),
        onActionClick = onRetry
    )
}
