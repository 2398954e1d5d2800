/*
 * Shows the QR-auth failure screen: a scaffold with a close button, a centered empty-state view
 * whose title and subtitle come from the state's Failure, and a rescan button. Notices arriving on
 * the channel are shown as snackbars through a notice service bound to the scaffold's snackbar
 * host. Navigation is left to the caller through the onBack and onRetryScan callbacks.
 */
package ru.evtatia.sdk.auth.qrAuth.failure.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.RulesViolationFailure
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun QrAuthFailureScreen(
    state: QrAuthFailureUiState.Content,
    notices: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onRetryScan: () -> Unit
) {
    // The host state is remembered so it survives recomposition. It is shared by the notice
    // service and NoticeHost, so notices shown through the service appear in this scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = NoticeServiceFactory.rememberNoticeService(snackbarHostState)

    // Each notice received from the channel is shown through the notice service.
    notices.observe { notice -> notice.show(noticeService) }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
        topBar = {
            TopBarDefault(
                title = "",
                leftContent = painterResource(R.drawable.ic_close_m),
                onLeftIconClicked = onBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Fills the column and centers the empty-state view both horizontally and vertically.
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // The rescan button only hands control back through onRetryScan, and the screen
                // itself performs no retry.
                EmptyStateLargeView(
                    image = painterResource(R.drawable.ic_close_m),
                    title = state.failure.mapFailureTitle(),
                    subtitle = state.failure.mapFailureSubtitle(),
                    buttonText = stringResource(R.string.auth_qr_failure_rescan),
                    onButtonClick = onRetryScan
                )
            }
        }
    }
}

/**
 * Null and RulesViolationFailure share the refresh subtitle, and any other failure gets the
 * generic failure subtitle.
 */
@Composable
private fun Failure?.mapFailureSubtitle(): String {
    return when {
        this == null -> stringResource(R.string.auth_qr_failure_subtitle_refresh)
        this is RulesViolationFailure -> stringResource(R.string.auth_qr_failure_subtitle_refresh)
        else -> stringResource(R.string.auth_qr_failure_subtitle_fail)
    }
}

/**
 * There are three cases: null gives the canceled title, RulesViolationFailure gives the time-out
 * title, and any other failure gives the generic failure title. For example, failure = null shows
 * the canceled title paired with the refresh subtitle.
 */
@Composable
private fun Failure?.mapFailureTitle(): String {
    return when {
        this == null -> stringResource(R.string.auth_qr_failure_title_canceled)
        this is RulesViolationFailure -> stringResource(R.string.auth_qr_failure_title_time_out)
        else -> stringResource(R.string.auth_qr_failure_title_fail)
    }
}
