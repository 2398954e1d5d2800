/*
 * Wires the phone-call reducer into Compose. A keyed view model runs the reducer, its effects
 * become the caller's callbacks and its exceptions become alert notices. Its states are mapped to
 * the UI state the screen draws, and the screen's events are sent back to the model as actions.
 */
package ru.evtatia.sdk.two_fa.phoneCall.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.R
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallAnalyticsLogger
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallBusinessLogic
import ru.evtatia.sdk.two_fa.phoneCall.impl.PhoneCallInteractor
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/**
 * The phone-call confirmation: asks for a call when opened, checks the digits once typed, [onResult] when
 * they are right; [onGoToNextAccess] switches to [sessionHistory], the way offered instead.
 */
@Composable
internal fun PhoneCallController(
    config: Config,
    interactor: PhoneCallInteractor,
    resourceMapper: ResourceMapper,
    sessionHistory: SessionType?,
    analyticsLogger: PhoneCallAnalyticsLogger?,
    onClose: () -> Unit,
    onResult: () -> Unit,
    onGoToNextAccess: (SessionType) -> Unit,
) {
    val context = LocalContext.current
    // The key keeps one model for this screen across recompositions; the factory runs only when
    // the model is created, so later config or sessionHistory values do not restart the flow.
    val model = viewModel(key = PHONE_CALL) {
        RuntimeViewModel<PhoneCall.State, PhoneCall.Action, PhoneCall.Effect>(
            PHONE_CALL,
            {
                // Initial step: Init is shown and a call is requested at once.
                Out(PhoneCall.State.Init(config.processId, sessionHistory)) {
                    input { showState(state) }
                    input { interactor.startAuthSession(config.processId) }
                }
            },
            { PhoneCallBusinessLogic(showState, showEffect, source, interactor, analyticsLogger) }
        )
    }
    // A rendezvous channel remembered across recompositions: send suspends until the screen's
    // observer takes the notice.
    val notices = remember { Channel<Notice>(Channel.RENDEZVOUS) }

    model.effects.observe { effect ->
        when (effect) {
            PhoneCall.Effect.Confirmed -> onResult()
            is PhoneCall.Effect.ShowNextSession -> onGoToNextAccess(effect.sessionType)
        }
    }
    // Every exception from the model is shown as the same generic alert.
    model.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.two_fa_default_error)))
    }

    // Sends Resend; it is passed both to the UI state mapping and to the screen.
    val onReload = { model.handleAction(PhoneCall.Action.Resend) }
    // Init is shown until the first state arrives.
    val state by model.states.observeAsUiState<PhoneCall.State, PhoneCallUiState>(PhoneCallUiState.Init) {
        it.mapToUiState(resourceMapper, context, onClose, onReload)
    }

    PhoneCallScreen(
        state = state,
        notices = notices,
        onBack = onClose,
        onReload = onReload,
        onCodeChanged = { model.handleAction(PhoneCall.Action.CodeChanged(it)) },
        onNextAccess = { model.handleAction(PhoneCall.Action.GoToNextSession) },
    )
}

private const val PHONE_CALL = "PhoneCall"
