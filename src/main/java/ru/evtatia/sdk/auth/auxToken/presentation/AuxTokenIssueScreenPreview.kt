/*
 * Renders AuxTokenIssueScreen as light and dark previews for four states: Progress, Error, idle
 * Content and Content while issuing a token. Each preview passes a fixed state, an empty Notice
 * channel and no-op callbacks, so the screen draws without a view model or network. Both Content
 * previews use the userAccount and applicationInfo fixtures.
 */
package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.AvatarInfo
import ru.evtatia.sdk.auth.api.account.model.DisplayNameInfo
import ru.evtatia.sdk.auth.ui.compose.applicationInfo
import ru.evtatia.sdk.auth.ui.compose.userAccount
import ru.evtatia.sdk.guiCompose.views.notice.Notice

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenProgressPreview() {
    // Nothing is sent to this channel, so the screen receives no notices; remember keeps one
    // channel across recompositions.
    val intents = remember { Channel<Notice>() }
    val state = AuxTokenIssueUiState.Progress
    // Wrapping the empty lambdas in remember keeps the same callback instances across
    // recompositions.
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        uiState = state,
        channel = intents,
        onAccess = onAccept,
        onBack = onBackButtonPressed,
        onIssue = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenErrorPreview() {
    val intents = remember { Channel<Notice>() }
    // The message is resolved with stringResource, which only works inside a composable, so the
    // Error state is built here.
    val state = AuxTokenIssueUiState.Error(stringResource(R.string.auth_default_error))
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        uiState = state,
        channel = intents,
        onAccess = onAccept,
        onBack = onBackButtonPressed,
        onIssue = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenContentPreview() {
    val intents = remember { Channel<Notice>() }
    // The account is copied with a null title and an empty avatar, so this preview shows the
    // screen when neither is available.
    val state = AuxTokenIssueUiState.Content(
        isIssuingToken = false,
        account = userAccount.copy(
            displayName = DisplayNameInfo(
                title = null,
                modifiable = false
            ),
            avatar = AvatarInfo(null)
        ),
        applicationInfo = applicationInfo
    )
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        uiState = state,
        channel = intents,
        onAccess = onAccept,
        onBack = onBackButtonPressed,
        onIssue = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenIssuingTokenPreview() {
    val intents = remember { Channel<Notice>() }
    // With isIssuingToken set to true, this preview shows the Content layout during an issue
    // request, using the unmodified account fixture.
    val state = AuxTokenIssueUiState.Content(
        isIssuingToken = true,
        account = userAccount,
        applicationInfo = applicationInfo
    )
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        uiState = state,
        channel = intents,
        onAccess = onAccept,
        onBack = onBackButtonPressed,
        onIssue = onRetry
    )
}
