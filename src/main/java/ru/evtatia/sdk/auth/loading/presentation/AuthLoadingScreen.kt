/*
 * Shows the auth loading screen, either a centered spinner or an error empty state depending on
 * the given UI state. Notices from the channel are shown as snackbars through a notice service
 * built on one shared snackbar host. The close icon calls onBack, and the error button calls
 * onFinish or onReload.
 */
package ru.evtatia.sdk.auth.loading.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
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
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
fun AuthLoadingScreen(
    state: AuthLoadingUiState,
    notices: ReceiveChannel<Notice>,
    onFinish: () -> Unit,
    onReload: () -> Unit,
    onBack: () -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions, so the notice service and
    // NoticeHost below drive the same host.
    val snackbarState = remember { SnackbarHostState() }
    val noticeService = NoticeServiceFactory.rememberNoticeService(snackbarState)
    // Each notice received from the channel is shown through the notice service, which displays it
    // in the snackbar host of this Scaffold.
    notices.observe { it.show(noticeService) }
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                leadingIcon = painterResource(R.drawable.ic_close_m),
                onLeadingClick = onBack,
            )
        },
        snackbarHost = { NoticeHost(snackbarState, noticeService) },
        backgroundColor = ContentColorProvider.contentColor(YooTheme),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                contentAlignment = Alignment.TopStart
            ) {
                // Content fills the area left by the top bar, since padding(it) applies the
                // Scaffold's inner padding before the state is drawn.
                when (state) {
                    is AuthLoadingUiState.Progress -> ProgressState()
                    is AuthLoadingUiState.Error -> ErrorState(state, onFinish, onReload)
                }
            }
        },
    )
}

@Composable
private fun ErrorState(error: AuthLoadingUiState.Error, onFinish: () -> Unit, onReload: () -> Unit) {
    // Social account failures get a title and a button that leaves the flow through onFinish. Any
    // other error shows only its failure text and a try-again button that calls onReload.
    if (error.isSocialAccountFailure()) {
        EmptyStateLargeView(
            Modifier.fillMaxSize(),
            painterResource(R.drawable.ic_close_m),
            errorText = stringResource(R.string.auth_oauth_failure_title),
            descriptionText = error.failure,
            buttonText = stringResource(R.string.auth_oauth_failure_action),
            onButtonClick = onFinish
        )
    } else {
        EmptyStateLargeView(
            Modifier.fillMaxSize(),
            painterResource(R.drawable.ic_close_m),
            descriptionText = error.failure,
            buttonText = stringResource(R.string.auth_action_try_again),
            onButtonClick = onReload
        )
    }
}

/**
 * The BoxScope receiver gives access to align, so the spinner is centered even though the parent
 * Box aligns its content to TopStart.
 */
@Composable
private fun BoxScope.ProgressState() {
    CircularProgressIndicator(
        modifier = Modifier
            .padding(horizontal = YooTheme.dimens.spaceS)
            .size(YooTheme.dimens.space4XL)
            .align(Alignment.Center),
        color = YooTheme.colors.theme.tint,
        strokeWidth = YooTheme.dimens.space2XS
    )
}
