package ru.evtatia.sdk.guiCompose.views.notice

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** A short message shown at the bottom of a screen: an alert (something failed) or a success. */
data class Notice(val text: String, val type: Type) {

    enum class Type { ALERT, SUCCESS }

    /** Shows this notice through [noticeService]; returns when it is gone. */
    suspend fun show(noticeService: NoticeService) = noticeService.show(this)

    companion object {
        fun alert(text: String) = Notice(text, Type.ALERT)
        fun success(text: String) = Notice(text, Type.SUCCESS)
    }
}

/** Shows notices one after another in the snackbar host of [hostState]. */
class NoticeService(internal val hostState: SnackbarHostState) {

    internal var current: Notice? by mutableStateOf(null)
        private set

    suspend fun show(notice: Notice) {
        current = notice
        hostState.showSnackbar(notice.text)
    }
}

@Composable
fun rememberNoticeService(hostState: SnackbarHostState): NoticeService = remember(hostState) { NoticeService(hostState) }

/** Where the notices of [noticeService] appear, coloured by their type. */
@Composable
fun NoticeHost(hostState: SnackbarHostState, noticeService: NoticeService, modifier: Modifier = Modifier) {
    SnackbarHost(hostState, modifier) { data ->
        Snackbar(
            modifier = Modifier.padding(YooTheme.dimens.spaceM),
            backgroundColor = when (noticeService.current?.type) {
                Notice.Type.SUCCESS -> YooTheme.colors.background.success
                else -> YooTheme.colors.background.alert
            },
            contentColor = YooTheme.colors.type.inverse,
        ) {
            Text(text = data.message, style = YooTheme.typography.body)
        }
    }
}
