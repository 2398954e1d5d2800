package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.model.AvatarInfo
import ru.evtatia.sdk.auth.api.account.model.DisplayNameInfo
import ru.evtatia.sdk.auth.ui.compose.getApplicationInfo
import ru.evtatia.sdk.auth.ui.compose.getUserAccount

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenProgressPreview() {
    val intents = remember { Channel<Unit>() }
    val state = AuxTokenIssueUiState.Progress
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        state = state,
        intents = intents,
        onAcceptRequest = onAccept,
        onBackButtonPressed = onBackButtonPressed,
        onRetryRequest = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenErrorPreview() {
    val intents = remember { Channel<Unit>() }
    val state = AuxTokenIssueUiState.Error(stringResource(R.string.auth_default_error))
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        state = state,
        intents = intents,
        onAcceptRequest = onAccept,
        onBackButtonPressed = onBackButtonPressed,
        onRetryRequest = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenContentPreview() {
    val intents = remember { Channel<Unit>() }
    val state = AuxTokenIssueUiState.Content(
        isIssuingToken = false,
        account = getUserAccount().copy(
            displayNameInfo = DisplayNameInfo(
                value = null,
                editable = false
            ),
            avatarInfo = AvatarInfo(null)
        ),
        applicationInfo = getApplicationInfo()
    )
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        state = state,
        intents = intents,
        onAcceptRequest = onAccept,
        onBackButtonPressed = onBackButtonPressed,
        onRetryRequest = onRetry
    )
}

@Suppress("ktlint:standard:function-naming")
@PreviewLightDark
@Composable
private fun AuxTokenIssueScreenIssuingTokenPreview() {
    val intents = remember { Channel<Unit>() }
    val state = AuxTokenIssueUiState.Content(
        isIssuingToken = true,
        account = getUserAccount(),
        applicationInfo = getApplicationInfo()
    )
    val onAccept = remember { {} }
    val onBackButtonPressed = remember { {} }
    val onRetry = remember { {} }
    AuxTokenIssueScreen(
        state = state,
        intents = intents,
        onAcceptRequest = onAccept,
        onBackButtonPressed = onBackButtonPressed,
        onRetryRequest = onRetry
    )
}
