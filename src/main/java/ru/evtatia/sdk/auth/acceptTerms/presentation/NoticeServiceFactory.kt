package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import ru.evtatia.sdk.guiCompose.views.notice.NoticeService
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService as kitNoticeService

/** The notice service of a screen, shown in its snackbar state. */
object NoticeServiceFactory {

    /**
     * Delegates to the kit's rememberNoticeService, so it has to be called from composition.
     */
    @Composable
    fun create(snackbarHostState: SnackbarHostState): NoticeService = kitNoticeService(snackbarHostState)

    /**
     * Same service as [create], under the kit's name.
     */
    @Composable
    fun rememberNoticeService(snackbarHostState: SnackbarHostState): NoticeService = create(snackbarHostState)
}
