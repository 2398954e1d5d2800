/*
 * Connects the accept-terms view model to its Compose screen: error effects and exceptions become
 * snackbar notices, states are mapped to UI state, and accept clicks send an Accept action
 * carrying the process id.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun AcceptTermsController(
    viewModel: RuntimeViewModel<AcceptTerms.State, AcceptTerms.Action, AcceptTerms.Effect>,
    config: Config,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    processId: String,
    showEffect: (AcceptTerms.Effect) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same channel survives recomposition and the screen keeps reading from it.
    val snackbarChannel = remember { Channel<Notice>() }

    // ShowError becomes a mapped error notice; every other effect goes to the caller through
    // showEffect.
    viewModel.effects.observe { effect ->
        when (effect) {
            is AcceptTerms.Effect.ShowError -> noticeError(snackbarChannel, resourceMapper.map(effect.failure))
            else -> showEffect(effect)
        }
    }
    // Any exception gets one generic alert, whatever its cause.
    viewModel.exceptions.observe {
        snackbarChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Content(true) is shown until the first state is mapped.
    val uiState by viewModel.states.observeAsUiState(AcceptTermsUiState.Content(true)) { mapToUiState(it) }

    // Keyed on viewModel and processId, so the lambda is rebuilt only when either changes.
    val onAccept: () -> Unit = remember(viewModel, processId) {
        { viewModel.handleAction(AcceptTerms.Action.Accept(processId)) }
    }

    AcceptTermsScreen(
        state = uiState,
        notices = snackbarChannel,
        config = config,
        onBack = onBack,
        onActionClick = onAccept
    )

    // A constant key runs this once when entering composition, not on each recomposition.
    LaunchedEffect(true) {
        viewModel.handleAction(AcceptTerms.Action.SendAnalyticsForScreen(processType))
    }
}
