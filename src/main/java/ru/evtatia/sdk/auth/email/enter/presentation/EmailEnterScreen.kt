/*
 * Renders the email entry step as a Compose screen: a top bar with a back action, a scrollable
 * title, explanation and email field, and an action button held below the scroll area. The caller
 * supplies UI state, a channel of notices, config and callbacks. The screen keeps its own copy of
 * the typed text and reports every edit upward through onEmailChanged. Notices from the channel
 * are shown in a snackbar host whose state is remembered across recompositions. TitleBlock takes
 * its texts either from the remote config or from local string resources, depending on
 * useRemoteTexts.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import kotlinx.coroutines.channels.ReceiveChannel

import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.acceptTerms.presentation.ContentColorProvider
import ru.evtatia.sdk.auth.acceptTerms.presentation.NoticeServiceFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.SnackbarStateFactory
import ru.evtatia.sdk.auth.acceptTerms.presentation.ThemeTextColor
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.form.TextInputView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.marchcompose.extensions.observe

/**
 * Progress and validity come only from state: while isProgress is true the field is disabled and
 * the button shows loading. The email argument only seeds the field on first composition.
 */
@Composable
internal fun EmailEnterScreen(
    state: EmailEnterUiState.Content,
    notices: ReceiveChannel<Notice>,
    config: Config,
    remoteConfig: RemoteConfig?,
    useRemoteTexts: Boolean,
    email: String? = null,
    onEmailChanged: (email: String) -> Unit,
    onBack: () -> Unit,
    onActionClick: () -> Unit
) {
    // The snackbar state is remembered, so it survives recomposition. The notice service built on
    // it is not remembered and is created again on each recomposition.
    val snackbarHostState = remember { SnackbarStateFactory.create() }
    val noticeService = NoticeServiceFactory.create(snackbarHostState = snackbarHostState)

    // Each notice is shown through the service tied to the same snackbar state that NoticeHost
    // receives below, so notices appear in this screen's host.
    notices.observe { notice -> notice.show(noticeService = noticeService) }

    // A null email starts an empty field. The remember call has no key, so a different email
    // passed later does not replace the text already in the field.
    val emailState = remember { mutableStateOf(email ?: "") }

    Scaffold(
        modifier = Modifier
            .safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                title = "",
                onBackClick = onBack
            )
        },
        snackbarHost = { NoticeHost(hostState = snackbarHostState, noticeService = noticeService) },
        backgroundColor = ContentColorProvider.contentColor,
    ) { contentPadding ->
        val dimens = YooTheme.dimens
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this inner column whatever height the button leaves free. The title
            // and field scroll inside it while the button stays at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleBlock(
                    config = config,
                    remoteConfig = remoteConfig,
                    useRemoteTexts = useRemoteTexts
                )
                TextInputView(
                    text = emailState.value,
                    onTextChange = remember(onEmailChanged) { { text ->
                        emailState.value = text
                        // The local state is written before the callback, so the field shows the
                        // typed text without the caller passing email back. The lambda is
                        // remembered keyed on onEmailChanged, so a new callback gets a new lambda.
                        onEmailChanged(text)
                    } },
                    label = stringResource(id = R.string.auth_email_enter_input_label),
                    placeholder = stringResource(id = R.string.auth_email_enter_input_hint),
                    error = state.error,
                    enabled = !state.isProgress,
                    singleLine = true,
                    modifier = Modifier.padding(start = dimens.spaceM, top = dimens.spaceM, end = dimens.spaceM)
                )
            }
            // In remote mode, a null remoteConfig or a missing text gives an empty label through
            // orEmpty. The button is enabled only when state reports the email as valid.
            PrimaryButtonView(
                text = if (useRemoteTexts) remoteConfig?.emailEnterActionText.orEmpty() else stringResource(id = R.string.auth_email_enter_action_text),
                enabled = state.emailIsValid,
                loading = state.isProgress,
                onClick = onActionClick,
                modifier = Modifier
                    .padding(start = dimens.spaceM, top = dimens.spaceL, end = dimens.spaceM, bottom = dimens.spaceM)
                    .fillMaxWidth(),
            )
        }
    }
}

/**
 * Draws a title and a subtitle with the same horizontal padding as the input field. In remote mode
 * both texts fall back to empty strings when remoteConfig is null.
 */
@Composable
private fun TitleBlock(config: Config, remoteConfig: RemoteConfig?, useRemoteTexts: Boolean) {
    val dimens = YooTheme.dimens
    val typography = YooTheme.typography
    if (useRemoteTexts) {
        Text(
            text = remoteConfig?.emailEnterScreenTitle.orEmpty(),
            style = typography.title1,
            modifier = Modifier.padding(horizontal = dimens.spaceM)
        )
        Text(
            text = remoteConfig?.emailEnterScreenSubtitle.orEmpty(),
            style = typography.body,
            color = ThemeTextColor.textColor,
            modifier = Modifier.padding(start = dimens.spaceM, top = dimens.spaceL, end = dimens.spaceM)
        )
    } else {
        Text(
            text = stringResource(id = R.string.auth_email_enter_screen_title),
            style = typography.title1,
            modifier = Modifier.padding(horizontal = dimens.spaceM)
        )
        Text(
            text = when (config.emailFillingReason) {
                // The subtitle follows emailFillingReason. For example, STATEMENTS selects the
                // statements explanation, and null selects the generic other-reason text.
                null -> stringResource(id = R.string.auth_email_enter_info_other_reason)
                Config.EmailFillingReason.UPGRADE_STATUS -> stringResource(id = R.string.auth_email_enter_info_upgrade_status_reason)
                Config.EmailFillingReason.STATEMENTS -> stringResource(id = R.string.auth_email_enter_info_statements_reason)
            },
            style = typography.body,
            color = ThemeTextColor.textColor,
            modifier = Modifier.padding(start = dimens.spaceM, top = dimens.spaceL, end = dimens.spaceM)
        )
    }
}
