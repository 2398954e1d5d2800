/*
 * Shows the result screen after QR sign-in: a close icon, an icon with title and subtitle, and a
 * bottom button. The close icon and the button both call the same onBack callback. Notices from
 * the channel go through a notice service tied to the snackbar host state. The subtitle comes from
 * the config when it has one, and from a string resource otherwise.
 */
package ru.evtatia.sdk.auth.qrAuth.success.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.QrAuthConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

@Composable
internal fun QrAuthSuccessScreen(
    notices: ReceiveChannel<Notice>,
    config: QrAuthConfig?,
    onBack: () -> Unit,
) {
    // Remembered so the same host state lasts across recompositions. Both the notice service and
    // NoticeHost share it, so the notices they show appear in this Scaffold's snackbar slot.
    val snackbarHostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarHostState)

    // Each Notice taken from the channel is shown through the service built above, so the sender
    // of the channel decides what appears and when.
    notices.observe { notice ->
        notice.show(noticeService)
    }

    Scaffold(
        topBar = {
            TopBarDefault(
                title = "",
                navigationIcon = painterResource(R.drawable.ic_close_m),
                onNavigationClick = onBack
            )
        },
        snackbarHost = {
            NoticeHost(snackbarHostState, noticeService)
        },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme)
    ) { paddingValues ->

        Column(modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues = paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this inner column all the height the button leaves over, which
            // keeps the button at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val titleText = stringResource(R.string.auth_qr_success_title)
                // A null config, or a null subtitle inside it, falls back to the bundled string.
                // For example, the preview passes config = null and gets auth_qr_success_subtitle.
                val subTitleText = config?.authQrSuccessSubtitle ?: stringResource(R.string.auth_qr_success_subtitle)

                EmptyStateLargeView(
                    modifier = Modifier.fillMaxSize(),
                    icon = painterResource(R.drawable.ic_apply_m),
                    title = titleText,
                    subtitle = subTitleText,
                )
            }
            // onClick reuses onBack, so the button and the close icon run the same callback.
            PrimaryButtonView(
                text = stringResource(R.string.auth_qr_success_ok),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceM
                    ),
                onClick = onBack
            )
        }

    }
}
