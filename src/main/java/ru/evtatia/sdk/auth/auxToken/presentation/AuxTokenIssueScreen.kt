/*
 * Renders the access request screen from an AuxTokenIssueUiState: a spinner while loading, a retry
 * view on failure, or the request itself with allow and deny buttons. Notices arriving on the
 * channel are shown in the scaffold's snackbar host. Every user choice leaves through the
 * callbacks, so the screen keeps no state of its own beyond the snackbar. While a token is being
 * issued, the allow button shows its loading state and the deny button is disabled.
 */
package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/** The application's request for access: what it asks for and from which account, allow ([onAccess]) or deny; on a failure, [onIssue] tries again. */
@Composable
internal fun AuxTokenIssueScreen(
    uiState: AuxTokenIssueUiState,
    channel: ReceiveChannel<Notice>,
    onBack: () -> Unit,
    onIssue: () -> Unit,
    onAccess: () -> Unit,
) {
    // Remembered so the same snackbar state, with any notice it is showing, survives
    // recomposition; NoticeHost below must read this same instance for the notices to appear.
    val snackbarState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarState)
    // Each notice received from the channel is shown through the notice service, which draws into
    // snackbarState.
    channel.observe { it.show(noticeService) }

    // safeDrawingPadding keeps the top bar and the content clear of system bars and cutouts; the
    // close icon calls onBack in every state, including while a token is being issued.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault(leftContent = painterResource(R.drawable.ic_close_m), onLeftIconClicked = onBack) },
        snackbarHost = { NoticeHost(snackbarState, noticeService) },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
    ) { paddings ->
        Column(Modifier.fillMaxSize().padding(paddings).padding(YooTheme.dimens.spaceM)) {
            // Only the body changes with the state; the top bar and the snackbar host stay the
            // same in every branch.
            when (uiState) {
                is AuxTokenIssueUiState.Progress -> ProgressIndicator(show = true)
                is AuxTokenIssueUiState.Error -> EmptyStateLargeView(
                    title = uiState.failure,
                    image = painterResource(R.drawable.ic_close_m),
                    buttonText = stringResource(R.string.auth_action_try_again),
                    onButtonClick = onIssue
                )
                is AuxTokenIssueUiState.Content -> {
                    Text(text = stringResource(R.string.auth_allow_access_title), style = YooTheme.typography.title1)
                    // The subtitle template gets the requesting application's title as its
                    // argument.
                    Text(
                        text = stringResource(R.string.auth_allow_access_subtitle, uiState.applicationInfo.title),
                        modifier = Modifier.padding(vertical = YooTheme.dimens.spaceM),
                        style = YooTheme.typography.body
                    )
                    // One line per scope title, flattened across scopes in order: two scopes with
                    // two titles and one title give three lines.
                    uiState.applicationInfo.scopes.flatMap { it.titles }.forEach { Text(text = it, style = YooTheme.typography.body) }
                    // Null titles are dropped and the rest are joined with the default ", "
                    // separator, so an account with only e-mail and phone titles reads as those
                    // two separated by a comma; weight(1f) lets this line take the remaining
                    // height, which pushes the buttons to the bottom.
                    Text(
                        text = listOfNotNull(uiState.account.displayName.title, uiState.account.email.title, uiState.account.phone.title).joinToString(),
                        modifier = Modifier.weight(1f).padding(top = YooTheme.dimens.spaceM),
                        style = YooTheme.typography.caption1
                    )
                    PrimaryButtonView(
                        text = stringResource(R.string.auth_allow_access_positive_action),
                        modifier = Modifier.fillMaxWidth(),
                        loading = uiState.isIssuingToken,
                        onClick = onAccess
                    )
                    // Deny calls the same onBack as the close icon, but unlike that icon it is
                    // disabled while isIssuingToken is true.
                    SecondaryButtonView(
                        text = stringResource(R.string.auth_allow_access_negative_action),
                        modifier = Modifier.fillMaxWidth().padding(top = YooTheme.dimens.spaceS),
                        enabled = !uiState.isIssuingToken,
                        onClick = onBack
                    )
                }
            }
        }
    }
}
