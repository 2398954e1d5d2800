/*
 * Compose screen where the user enters a nickname. NicknameScreen builds a Scaffold with a
 * back-only top bar, a snackbar host and ContentState, which holds the title, the input field and
 * the submit button. Each accepted edit updates local field state and is also passed to
 * onNicknameChanged. The progress flag and the button's enabled state come from the Content the
 * caller passes in. Notices arriving on the channel are shown through a notice service built over
 * a remembered snackbar state.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Максимальная длина никнейма
 */
private const val NICKNAME_MAX_LENGTH = 100

@Composable
private fun ContentState(
    content: NicknameUiState.Content,
    title: String,
    onNicknameChanged: (String) -> Unit,
    onActionClick: () -> Unit,
) {
    // Seeded from content.nickname only on first composition, because remember has no key, so
    // later changes to content.nickname do not reset the field. The field shows this local value,
    // while the button reads content.nickname.
    val nicknameState = remember { mutableStateOf(content.nickname) }
    val theme = YooTheme
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this scrollable part all height left over, so the button below stays at
        // the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = title,
                style = theme.typography.title1,
                modifier = Modifier
                    .padding(horizontal = theme.dimens.spaceM)
                    .testTag("NicknameScreenTestTags.titleText")
            )
            // The change handler is rebuilt only when onNicknameChanged changes. The field is
            // disabled while content.isProgress is true.
            TextInputView(
                text = nicknameState.value,
                onTextChange = remember(onNicknameChanged) {
                    {
                        // An edit that would exceed the limit is rejected whole, not truncated.
                        // For example, pasting into a 95-character value to reach 101 characters
                        // leaves both the field and the callback untouched.
                        if (it.length <= NICKNAME_MAX_LENGTH) {
                            nicknameState.value = it
                            onNicknameChanged(it)
                        }
                    }
                },
                modifier = Modifier
                    .padding(start = theme.dimens.spaceM, top = theme.dimens.space2XL, end = theme.dimens.spaceM)
                    .testTag("NicknameScreenTestTags.nicknameInput"),
                label = stringResource(id = R.string.auth_nickname_input_label),
                enabled = content.isProgress.not(),
            )
        }
        // Enabled only when the caller's content.nickname is non-empty. The button therefore turns
        // on only after the caller reflects onNicknameChanged back into state. It shows loading
        // while isProgress is true.
        PrimaryButtonView(
            text = stringResource(id = R.string.auth_nickname_action_text),
            modifier = Modifier
                .padding(
                    start = theme.dimens.spaceM,
                    top = theme.dimens.spaceL,
                    end = theme.dimens.spaceM,
                    bottom = theme.dimens.spaceM
                )
                .fillMaxWidth()
                .testTag("NicknameScreenTestTags.submitButton"),
            loading = content.isProgress,
            enabled = content.nickname.isNotEmpty(),
            onClick = onActionClick
        )
    }
}

@Composable
internal fun NicknameScreen(
    state: NicknameUiState.Content,
    notices: ReceiveChannel<Notice>,
    title: String,
    onNicknameChanged: (String) -> Unit,
    onActionClick: () -> Unit,
    onBack: () -> Unit,
) {
    // The snackbar state survives recomposition. NoticeService is created over it on each
    // composition.
    val snackbarState = remember { SnackbarStateFactory.create() }
    val noticeService = NoticeServiceFactory.create(snackbarState)
    // Remembered with noticeService as its key, so the collector is recreated only when the
    // service instance changes.
    val noticeCollector = remember<suspend (Notice) -> Unit>(noticeService) {
        { notice ->
            notice.show(noticeService)
        }
    }

    // Passes the collector to observe, which hands each Notice from the channel to notice.show
    // with the current service.
    notices.observe(noticeCollector)

    // The top bar gets an empty title because the title is drawn inside the content instead.
    // safeDrawingPadding insets the whole scaffold.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onBackClick = onBack
            )
        },
        snackbarHost = {
            NoticeHost(
                hostState = snackbarState,
                noticeService = noticeService
            )
        },
        backgroundColor = ContentColorProvider.backgroundColor(YooTheme),
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // The Box applies the Scaffold's paddingValues so the content is not drawn under
                // the top bar.
                ContentState(
                    content = state,
                    title = title,
                    onNicknameChanged = onNicknameChanged,
                    onActionClick = onActionClick
                )
            }
        }
    )
}
