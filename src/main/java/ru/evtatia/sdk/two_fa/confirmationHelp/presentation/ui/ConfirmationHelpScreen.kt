/*
 * Renders a confirmation help screen in Compose. A Scaffold holds a top bar with a close icon and
 * a notice host, and wraps a scrolling column that draws the Content state as a title, a
 * description and an optional help button. The caller owns the state and both callbacks, and the
 * screen only forwards clicks: onBack from the top bar's navigation icon and onHelpClick from the
 * button. One scroll state is shared by the column and the top bar's elevation.
 */
package ru.evtatia.sdk.two_fa.confirmationHelp.presentation.ui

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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.two_fa.R

@Composable
internal fun ConfirmationHelpScreen(
    state: ConfirmationHelpUiState,
    onHelpClick: () -> Unit,
    onBack: () -> Unit
) {
    // Remembered so that the notice service and NoticeHost share one host state across
    // recompositions.
    val hostState = remember { SnackbarHostState() }
    val noticeService = rememberNoticeService(hostState = hostState)
    val scroll = rememberScrollState()
    // The top bar is elevated once the content has been scrolled
    val isElevated by remember {
        // derivedStateOf recomputes only when the result flips, so readers of isElevated update
        // only at that point. Scrolling from 0 to 1 turns it true, while scrolling on from 1 to 40
        // changes nothing.
        derivedStateOf {
            scroll.value > 0
        }
    }
    // safeDrawingPadding keeps the bar and the content clear of system bars and cutouts. The
    // paddingValues below push the column past the top bar.
    Scaffold(
        modifier = Modifier.safeDrawingPadding(),
        topBar = {
            TopBarDefault(
                navigationIcon = painterResource(R.drawable.ic_close_m),
                onNavigationClick = onBack,
                isElevated = isElevated
            )
        },
        snackbarHost = { NoticeHost(hostState, noticeService) },
        backgroundColor = YooTheme.colors.theme.tintBg
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Each state type needs its own branch here, and only Content is drawn.
            when (state) {
                is ConfirmationHelpUiState.Content ->
                    ContentState(content = state, onHelpClick = onHelpClick)
            }
        }
    }
}

@Composable
private fun ContentState(
    content: ConfirmationHelpUiState.Content,
    onHelpClick: () -> Unit
) {
    // The text block and the button are separate children of the outer column. The text gets
    // horizontal padding here, while the button sets padding on all its sides.
    Column(
        modifier = Modifier.padding(horizontal = YooTheme.dimens.spaceM),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleText(content.title)
        DescriptionText(content.description)
    }
    HelpButton(content.isActionVisible, onHelpClick)
}

@Composable
private fun TitleText(title: String) {
    // Test tags are literal strings, so any lookup by tag must use exactly this text.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("HelpScreenTestTags.titleText"),
        text = title,
        color = YooTheme.colors.type.primary,
        style = YooTheme.typography.title1
    )
}

@Composable
private fun DescriptionText(description: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = YooTheme.dimens.spaceM)
            .testTag("HelpScreenTestTags.descriptionText"),
        text = description,
        color = YooTheme.colors.type.secondary,
        style = YooTheme.typography.body
    )
}

@Composable
private fun HelpButton(isActionVisible: Boolean, onClick: () -> Unit) {
    // When the flag is false, the button is left out of the layout entirely rather than hidden.
    if (isActionVisible) {
        // Loading and enabled are fixed, so whenever the button is shown it is clickable.
        PrimaryButtonView(
            text = stringResource(id = R.string.two_fa_confirmation_help_action),
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = YooTheme.dimens.spaceM)
                .testTag("HelpScreenTestTags.supportButton"),
            loading = false,
            enabled = true,
            onClick = onClick
        )
    }
}
