/*
 * Renders a terms-acceptance screen in Compose: a top bar with a close icon, a scrollable title
 * and description taken from the remote config, an optional SDK version caption, and a primary
 * button pinned at the bottom. Notices received from the channel are shown through a notice
 * service that shares its snackbar host state with the Scaffold's NoticeHost. Closing and the
 * action are passed back to the caller as callbacks, and the button's loading state follows the
 * Content state's isProgress flag.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun AcceptTermsScreen(
    state: AcceptTermsUiState.Content,
    notices: ReceiveChannel<Notice>,
    config: Config,
    onBack: () -> Unit,
    onActionClick: () -> Unit
) {
    // remoteConfig may be null; each text below falls back to an empty string through orEmpty, so
    // a missing config gives a blank title, description and button label instead of a crash.
    val remoteConfig = config.remoteConfig
    // remember keeps one SnackbarHostState across recompositions; the notice service and
    // NoticeHost must use this same instance, or shown notices would never reach the visible host.
    val snackBarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackBarHostState)

    // Each Notice received from the channel is shown through the notice service created above.
    notices.observe {
        it.show(noticeService)
    }

    // safeDrawingPadding keeps the whole screen clear of system bars and cutouts; the Scaffold's
    // own paddingValues are then applied to the outer column.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                leadingIcon = painterResource(id = R.drawable.ic_close_m),
                onLeadingClick = onBack
            )
        },
        snackbarHost = {
            NoticeHost(
                hostState = snackBarHostState,
                noticeService = noticeService
            )
        },
        backgroundColor = YooTheme.contentColor
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this column all the height the button leaves free, so long text
            // scrolls inside it while the button stays in place.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
                    text = remoteConfig?.acceptTermsScreenTitle.orEmpty(),
                    style = YooTheme.typography.title2,
                )

                ClickableHtmlText(
                    modifier = Modifier.padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM
                    ),
                    text = remoteConfig?.acceptTermsScreenDescription.orEmpty(),
                    style = YooTheme.typography.body.copy(color = YooTheme.colors.type.secondary)
                )

                // The version caption is drawn only when partnerCardsSdkVersion is non-null; the
                // value is formatted into the auth_sdk_version string resource.
                config.partnerCardsSdkVersion?.let { version ->
                    Text(
                        modifier = Modifier.padding(
                            start = YooTheme.dimens.spaceM,
                            top = YooTheme.dimens.space3XL,
                            end = YooTheme.dimens.spaceM
                        ),
                        text = stringResource(R.string.auth_sdk_version, version),
                        style = YooTheme.typography.caption1,
                        color = YooTheme.colors.type.disable,
                    )
                }
            }

            // The button sits outside the scrolling column, so it stays visible; clicks go
            // straight to onActionClick.
            PrimaryButtonView(
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        top = YooTheme.dimens.spaceL,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    )
                    .fillMaxWidth(),
                text = remoteConfig?.acceptTermsScreenActionText.orEmpty(),
                loading = state.isProgress,
                onClick = onActionClick
            )
        }
    }
}
