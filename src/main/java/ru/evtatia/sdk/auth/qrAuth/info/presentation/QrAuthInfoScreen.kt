/*
 * Renders the QR-login confirmation screen as a stateless Compose view: the caller passes a
 * QrAuthInfoUiState plus callbacks, and the screen draws one of four bodies, namely a progress
 * indicator, the device info with accept and deny buttons, or one of two error views with a retry
 * action. Notices arriving on a channel are shown through a snackbar host placed in the Scaffold.
 * An optional QrAuthConfig overrides the logo and title, falling back to SDK resources when the
 * config or the field is null. User actions leave only through the lambdas, and the only
 * remembered state is the snackbar host.
 */
package ru.evtatia.sdk.auth.qrAuth.info.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Entry composable: the state decides which body is drawn, and every button click goes back out
 * through the matching callback instead of being handled here.
 */
@Suppress("LongMethod", "LongParameterList")
@Composable
public fun QrAuthInfoScreen(
    state: QrAuthInfoUiState,
    notices: ReceiveChannel<Notice>,
    config: QrAuthConfig?,
    onBack: () -> Unit,
    onAcceptClick: () -> Unit,
    onDenyClick: () -> Unit,
    onLoadInfoClick: () -> Unit
) {
    // remember keeps one SnackbarHostState across recompositions, so queued snackbars are not lost
    // when the state changes.
    val snackbarHostState = remember { SnackbarHostState() }
    // The notice service is built on the same host state that NoticeHost receives below, so
    // notices it shows appear in this Scaffold's snackbar slot.
    val noticeService = NoticeServiceFactory.create(snackbarHostState)
    // Each Notice received from the channel renders itself through the notice service.
    notices.observe {
        it.show(noticeService)
    }
    // safeDrawingPadding keeps the screen clear of system bars and cutouts. The top bar has an
    // empty title and a close icon that calls onBack.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                icon = painterResource(R.drawable.ic_close_m),
                onIconClick = onBack,
            )
        },
        snackbarHost = {
            NoticeHost(snackbarHostState, noticeService)
        },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
    ) { padding: PaddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each of the four state subtypes maps to exactly one private composable.
            when (state) {
                is QrAuthInfoUiState.Progress -> ProgressState()
                is QrAuthInfoUiState.Content -> {
                    // ContentState extends ColumnScope and must be called inside this Column so
                    // that its Modifier.weight has a parent to divide space in.
                    ContentState(
                        content = state,
                        config = config,
                        onAcceptClick = onAcceptClick,
                        onDenyClick = onDenyClick
                    )
                }

                is QrAuthInfoUiState.ErrorInfo -> ErrorInfoState(
                    info = state,
                    onLoadInfoClick = onLoadInfoClick
                )

                is QrAuthInfoUiState.ErrorAccept -> ErrorAcceptState(
                    accept = state,
                    onAcceptClick = onAcceptClick
                )
            }
        }
    }
}

@Composable
private fun ProgressState() {
    // Progress is shown unconditionally here, since this composable is only reached in the
    // Progress state.
    ProgressIndicator(show = true)
}

/**
 * The Box takes weight 1f, so it fills whatever height the two buttons leave and pushes them to
 * the bottom of the column, with the info block centred in the remaining space.
 */
@Composable
private fun ColumnScope.ContentState(
    content: QrAuthInfoUiState.Content,
    config: QrAuthConfig?,
    onAcceptClick: () -> Unit,
    onDenyClick: () -> Unit,
) {
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // If config is null or authQrInfoLogo is null, the default round logo drawable is
            // used. The image is decorative and has no content description.
            Image(
                painter = painterResource(id = config?.authQrInfoLogo ?: R.drawable.ic_yoo_logo_round),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = YooTheme.dimens.space2XL)
                    .size(size = YooTheme.dimens.iconViewLargeSize)
            )
            // The configured title wins when present. Otherwise the SDK's string resource is
            // shown.
            Text(
                text = config?.authQrInfoTitle ?: stringResource(R.string.auth_qr_info_title),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = YooTheme.dimens.space4XL,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.space4XL
                    ),
                textAlign = TextAlign.Center,
                style = YooTheme.typography.title3
            )
            // content.info is substituted into the subtitle format string. The test tag lets UI
            // tests locate the device info text.
            Text(
                text = stringResource(R.string.auth_qr_info_subtitle, content.info),
                modifier = Modifier
                    .testTag(tag = "QrAuthInfoScreenTestTags.deviceInfo")
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = YooTheme.dimens.spaceXL,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceXL
                    ),
                textAlign = TextAlign.Center,
                style = YooTheme.typography.body.copy(color = ThemeTextColor.textColor(YooTheme))
            )
        }
    }
    // Accept comes before deny, and each button has spaceM bottom padding so the deny button stays
    // off the screen edge.
    PrimaryButtonView(
        text = stringResource(R.string.auth_qr_info_accept),
        modifier = Modifier
            .padding(
                start = YooTheme.dimens.spaceM,
                end = YooTheme.dimens.spaceM,
                bottom = YooTheme.dimens.spaceM
            )
            .fillMaxWidth(),
        onClick = onAcceptClick,
    )
    SecondaryButtonView(
        text = stringResource(R.string.auth_qr_info_deny),
        modifier = Modifier
            .padding(
                start = YooTheme.dimens.spaceM,
                end = YooTheme.dimens.spaceM,
                bottom = YooTheme.dimens.spaceM
            )
            .fillMaxWidth(),
        onClick = onDenyClick,
    )
}

/**
 * Shown when loading the info failed. Retry calls onLoadInfoClick to request the info again, and
 * info.failure is shown as the subtitle.
 */
@Composable
private fun ErrorInfoState(
    info: QrAuthInfoUiState.ErrorInfo,
    onLoadInfoClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        EmptyStateLargeView(
            image = painterResource(R.drawable.ic_close_m),
            title = stringResource(R.string.auth_qr_failure_title_fail),
            subtitle = info.failure,
            actionText = stringResource(R.string.auth_action_try_again),
            onActionClick = {
                onLoadInfoClick()
            }
        )
    }
}

/**
 * Uses the same layout as ErrorInfoState, but retry calls onAcceptClick, so it repeats the
 * acceptance rather than reloading the info.
 */
@Composable
private fun ErrorAcceptState(
    accept: QrAuthInfoUiState.ErrorAccept,
    onAcceptClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        EmptyStateLargeView(
            image = painterResource(R.drawable.ic_close_m),
            title = stringResource(R.string.auth_qr_failure_title_fail),
            subtitle = accept.failure,
            actionText = stringResource(R.string.auth_action_try_again),
            onActionClick = {
                onAcceptClick()
            }
        )
    }
}
