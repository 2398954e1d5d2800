/*
 * Connects an auxiliary-token issuing view model to its Compose screen. View model effects are
 * split: issue failures become error notices on a shared Notice channel, and all other effects go
 * to the caller's showEffect. Uncaught exceptions become a generic alert on the same channel.
 * States are mapped into a UI state that starts as Progress. The screen's onIssue and the access
 * dialog's positive button both send the same IssueAuxToken action.
 */
package ru.evtatia.sdk.auth.auxToken.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxTokenScope
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun AuxTokenIssueController(
    viewModel: RuntimeViewModel<AuxTokenIssue.State, AuxTokenIssue.Action, AuxTokenIssue.Effect>,
    accessToken: String,
    scopes: List<AuxTokenScope>,
    authCenterClientId: String,
    resourceMapper: ResourceMapper,
    showEffect: (AuxTokenIssue.Effect) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one channel across recompositions, so the screen and both observers share it.
    // A fresh channel on each recomposition would lose notices.
    val channel = remember { Channel<Notice>() }
    // rememberSaveable keeps the dialog's open flag across configuration changes.
    val showAccessDialog = rememberSaveable { mutableStateOf(false) }

    // Builds the action from this composition's parameters, so each call uses the current token,
    // scopes and client id.
    fun issue() {
        viewModel.handleAction(
            AuxTokenIssue.Action.IssueAuxToken(
                accessToken = accessToken,
                scopes = scopes,
                authCenterClientId = authCenterClientId
            )
        )
    }

    // The handler is remembered on its inputs, so observe gets the same lambda until the channel,
    // mapper or callback changes.
    viewModel.effects.observe(remember(channel, resourceMapper, showEffect) {
        { effect: AuxTokenIssue.Effect ->
            if (effect is AuxTokenIssue.Effect.AuxTokenIssueFailed) {
                channel.noticeError(resourceMapper.map(effect.failure))
            } else {
                showEffect.invoke(effect)
            }
        }
    })

    viewModel.exceptions.observe(remember(channel, context) {
        {
            // Channel() with no capacity is a rendezvous channel, so send suspends until the
            // screen receives the notice.
            channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
        }
    })

    val uiState by viewModel.states
        .observeAsUiState(AuxTokenIssueUiState.Progress) { it.mapToUiState(resourceMapper) }

    AuxTokenIssueScreen(
        uiState = uiState,
        channel = channel,
        onBack = onBack,
        onIssue = { issue() },
        onAccess = { showAccessDialog.value = true },
    )

    // In the dialog, the negative button leaves through onBack and the positive button sends the
    // issue action.
    if (showAccessDialog.value) {
        ShowAccessDialog(
            onBack = onBack,
            onIssue = { issue() },
            onDismiss = { showAccessDialog.value = false },
        )
    }
}

/**
 * Builds the access prompt entirely from string resources and keeps its negative button enabled.
 */
@Composable
private fun ShowAccessDialog(
    onBack: () -> Unit,
    onIssue: () -> Unit,
    onDismiss: () -> Unit,
) {
    YmAlertDialog(
        title = stringResource(id = R.string.auth_allow_access_dialog_title),
        message = stringResource(id = R.string.auth_allow_access_dialog_message),
        negativeAction = stringResource(id = R.string.auth_allow_access_dialog_negative_action),
        positiveAction = stringResource(id = R.string.auth_allow_access_dialog_positive_action),
        negativeEnabled = true,
        onNegativeClick = onBack,
        onPositiveClick = onIssue,
        onDismissClick = onDismiss,
    )
}
