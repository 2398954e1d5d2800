/*
 * Renders the last step of a sign-in flow, where the user allows or refuses an application's
 * access request, from one UI state value passed in by the caller. The public screen builds a
 * Scaffold with a top bar, a snackbar host fed by a notice channel, and a body that switches
 * between three private composables for content, progress and error. Button clicks are passed
 * straight up through the callback parameters, so this code keeps no screen state of its own
 * beyond the remembered snackbar host and notice service. For an error, the retry button calls one
 * of two reload callbacks, chosen by the kind of error.
 */
package ru.evtatia.sdk.auth.finishing.success.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun AuthFinishingSuccessScreen(
    state: AuthFinishingSuccessUiState,
    notices: ReceiveChannel<Notice>,
    onReject: () -> Unit,
    onAccess: () -> Unit,
    onReloadAccount: () -> Unit,
    onReloadAcquire: () -> Unit,
    onBack: () -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions. Without it, each recomposition
    // would create a new host, and NoticeHost would lose any snackbar already being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    // The notice service is built on the same host that NoticeHost below displays, so notices
    // shown through it appear in this Scaffold's snackbar slot.
    val noticeService = rememberNoticeService(snackbarHostState)

    // Each Notice received from the channel is shown through the notice service, so errors and
    // messages raised outside the screen reach the snackbar.
    notices.observe { notice -> notice.show(noticeService) }

    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                // The close icon is hidden while the access request is shown
                navigationIcon = if (state !is AuthFinishingSuccessUiState.Content) {
                    // Progress and Error both show the close icon, wired to onBack. In Content the
                    // icon is null, leaving the two buttons as the screen's visible choices.
                    painterResource(id = R.drawable.ic_close_m)
                } else {
                    null
                },
                onNavigationClick = onBack,
            )
        },
        snackbarHost = { NoticeHost(snackbarHostState, noticeService) },
        backgroundColor = YooTheme.colors.background.default,
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The body is one of three views; ProgressState is a BoxScope extension so it can
                // centre itself inside this Box.
                when (state) {
                    is AuthFinishingSuccessUiState.Content -> {
                        ContentState(
                            content = state,
                            onReject = onReject,
                            onAccess = onAccess,
                        )
                    }

                    is AuthFinishingSuccessUiState.Progress -> {
                        ProgressState()
                    }

                    is AuthFinishingSuccessUiState.Error -> {
                        ErrorState(
                            error = state,
                            onReloadAccount = onReloadAccount,
                            onReloadAcquire = onReloadAcquire,
                        )
                    }
                }
            }
        },
    )
}

@Composable
private fun ContentState(
    content: AuthFinishingSuccessUiState.Content,
    onReject: () -> Unit,
    onAccess: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives this inner column all height the buttons do not use, which pins both
        // buttons to the bottom of the screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                text = stringResource(R.string.auth_allow_access_title),
                style = YooTheme.typography.title1,
            )

            // The subtitle is formatted with the application title, then one dash line per scope
            // title, flattened across all scopes. Example: title "Shop" with scopes whose titles
            // are ["Profile"] and ["Pay", "History"] gives the subtitle followed by "— Profile\n—
            // Pay\n— History\n". Every line, including the last, ends with a newline, and an empty
            // scope list leaves just the subtitle.
            val title = stringResource(
                R.string.auth_allow_access_subtitle,
                content.applicationInfo.title,
            ) + content.applicationInfo.scopes
                .flatMap { it.titles }
                .joinToString("") { "— $it\n" }

            Text(
                modifier = Modifier.padding(
                    start = YooTheme.dimens.spaceM,
                    top = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                ),
                text = title,
                style = YooTheme.typography.body.copy(
                    color = YooTheme.colors.type.secondary,
                ),
            )
        }
        // The primary button grants access through onAccess; the secondary button below refuses
        // through onReject. Both get bottom padding so they stack with a gap.
        PrimaryButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM,
                ),
            text = stringResource(id = R.string.auth_allow_access_positive_action),
            onClick = onAccess,
        )
        SecondaryButtonView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = YooTheme.dimens.spaceM,
                    end = YooTheme.dimens.spaceM,
                    bottom = YooTheme.dimens.spaceM,
                ),
            text = stringResource(id = R.string.auth_allow_access_negative_action),
            onClick = onReject,
        )
    }
}

@Composable
private fun BoxScope.ProgressState() {
    // The indicator is sized from theme dimensions and centred in the parent Box through align,
    // available only because of the BoxScope receiver.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(horizontal = YooTheme.dimens.spaceS)
            .size(YooTheme.dimens.space4XL)
            .align(Alignment.Center),
        color = YooTheme.colors.theme.tint,
        strokeWidth = YooTheme.dimens.space2XS,
    )
}

@Composable
private fun ErrorState(
    error: AuthFinishingSuccessUiState.Error,
    onReloadAccount: () -> Unit,
    onReloadAcquire: () -> Unit,
) {
    // The error view shows error.failure as its title and reuses the close icon. Its single retry
    // action depends on which error variant was received.
    EmptyStateLargeView(
        modifier = Modifier.fillMaxSize(),
        icon = painterResource(id = R.drawable.ic_close_m),
        title = error.failure,
        actionText = stringResource(id = R.string.auth_action_try_again),
        onActionClick = when (error) {
            is AuthFinishingSuccessUiState.Error.ErrorAccount -> {
                // This when is used as a value with no else branch, so the compiler accepts it
                // only if ErrorAccount and ErrorAcquire cover every Error. A new variant would
                // fail to compile until it is given a reload callback here.
                onReloadAccount
            }

            is AuthFinishingSuccessUiState.Error.ErrorAcquire -> {
                onReloadAcquire
            }
        },
    )
}
