/*
 * Draws the VK ID waiting screen and routes notices received on effectFlow to a snackbar. A
 * remembered SnackbarHostState backs a notice service; the observer shows each received Notice
 * through that service, and NoticeHost in the Scaffold displays them over the progress content.
 */
package ru.evtatia.sdk.auth.socialAccounts.vkId.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.channels.ReceiveChannel
import ru.evtatia.sdk.auth.ui.compose.ProgressIndicator
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/** VK ID waiting screen: a toolbar to close it and a progress circle while VK ID answers; notices from [effectFlow]. */
@Composable
internal fun VkIdScreen(
    state: VkIdUiState,
    effectFlow: ReceiveChannel<Notice>,
    onClose: () -> Unit,
) {
    // remember keeps one host across recompositions, so the service and NoticeHost share it.
    val snackbarState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(snackbarState)

    effectFlow.observe { notice -> notice.show(noticeService) }

    // safeDrawingPadding keeps the content clear of system bars and cutouts; Progress is the only
    // UI state, so the indicator stays shown.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = { TopBarDefault(title = "", onBackClick = onClose) },
        snackbarHost = { NoticeHost(snackbarState, noticeService) },
        backgroundColor = YooTheme.colors.background.default,
    ) { padding ->
        Box(Modifier.padding(padding)) { ProgressIndicator(show = state is VkIdUiState.Progress) }
    }
}
