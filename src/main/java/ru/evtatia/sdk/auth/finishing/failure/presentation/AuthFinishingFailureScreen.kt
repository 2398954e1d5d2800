/*
 * Shows the screen for a failed auth finishing: a scaffold with a close-icon top bar, a snackbar
 * host for notices, and a body chosen by the UI state. Notices arrive over a channel and are shown
 * through a notice service built on a remembered snackbar host state. In the Content state, a
 * title and the failure text fill the upper area and the action buttons sit at the bottom, while
 * Init leaves the body empty. Every click is passed on to a callback supplied by the caller.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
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
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Auth finishing failure screen
 * @param state screen state
 * @param notices channel with notices to show
 * @param onSupportClick callback to click support btn
 * @param onActionClick callback to click action btn
 * @param onBack callback to click back
 */
@Composable
internal fun AuthFinishingFailureScreen(
    state: AuthFinishingFailureUiState,
    notices: ReceiveChannel<Notice>,
    onSupportClick: () -> Unit,
    onActionClick: () -> Unit,
    onBack: () -> Unit
) {
    // The host state is remembered so it survives recomposition, and both the notice service and
    // the NoticeHost in the scaffold share it.
    val hostState = remember { SnackbarStateFactory.create() }
    // This is not remembered, so the factory is called again on every recomposition.
    val noticeService = NoticeServiceFactory.create(hostState)
    // Keyed on noticeService, so the lambda is rebuilt only when the factory returns a service
    // that is not equal to the previous one, which keeps it pointing at the current service.
    val showNotice = remember<suspend (Notice) -> Unit>(noticeService) {
        { notice: Notice -> notice.show(noticeService) }
    }
    // Registers showNotice as the handler for notices taken from the channel.
    notices.observe(showNotice)

    // safeDrawingPadding keeps the whole scaffold out of system bar and cutout areas. The top bar
    // has an empty title, so only the close icon shows.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                navigationIcon = painterResource(id = R.drawable.ic_close_m),
                onBackClick = onBack,
            )
        },
        snackbarHost = {
            NoticeHost(hostState, noticeService)
        },
        backgroundColor = ContentColorProvider(),
    ) { paddingValues ->
        Box(
            modifier = Modifier.padding(paddingValues),
            contentAlignment = Alignment.TopStart
        ) {
            // The when is used as a statement over both UI state variants, and a new state type
            // would need its own branch here.
            when (state) {
                is AuthFinishingFailureUiState.Content -> {
                    ContentState(
                        content = state,
                        onSupportClick = onSupportClick,
                        onActionClick = onActionClick,
                    )
                }
                // Until Content arrives, only the top bar and the background are drawn.
                AuthFinishingFailureUiState.Init -> Unit
            }
        }

    }

}

@Composable
private fun ContentState(
    content: AuthFinishingFailureUiState.Content,
    onSupportClick: () -> Unit,
    onActionClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) makes the text column take all leftover height, which pushes the buttons
        // below it to the bottom of the screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.auth_finishing_failure_title),
                modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                style = YooTheme.typography.title1
            )
            // The failure message comes straight from the state and gets top padding to set it
            // apart from the title.
            Text(
                text = content.failure,
                modifier = Modifier.padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceM,
                ),
                style = YooTheme.typography.body.copy(color = ThemeTextColor.textColor)
            )
        }
        // When the flag is false, the primary button appears alone at the bottom.
        if (content.showSupportButton) {
            SecondaryButtonView(
                text = stringResource(R.string.auth_finishing_failure_support_button),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                    ),
                onClick = onSupportClick
            )
        }
        // Padding on all four sides gives this last element space from the bottom edge as well as
        // from the sides.
        PrimaryButtonView(
            text = stringResource(R.string.auth_finishing_failure_button),
            modifier = Modifier
                .fillMaxWidth()
                .padding(YooTheme.dimens.spaceM),
            onClick = onActionClick,
        )
    }
}
