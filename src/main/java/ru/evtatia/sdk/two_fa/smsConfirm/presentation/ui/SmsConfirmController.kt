/*
 * Hosts the SMS confirmation screen on a RuntimeViewModel. The view model's first output shows the
 * Init state and asks the interactor to start the SMS session. SmsConfirmBusinessLogic handles the
 * actions that follow, and the screen sends typed codes and resend requests back as actions. A
 * Confirmed effect calls onResult. Any exception becomes an alert notice, passed to the screen
 * through a rendezvous channel.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.presentation.ui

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
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmBusinessLogic
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/** The SMS confirmation: sends the code when opened, checks it once typed, [onResult] when it is right. */
@Composable
internal fun SmsConfirmController(
    config: Config,
    interactor: SmsConfirmInteractor,
    resourceMapper: ResourceMapper,
    analyticsLogger: SmsConfirmAnalyticsLogger?,
    onClose: () -> Unit,
    onResult: () -> Unit,
    onGoToHelp: (SessionType) -> Unit,
) {
    val context = LocalContext.current
    // The factory lambda runs only when no view model is stored under this key for the current
    // owner, so the first output is built once and not on each recomposition.
    val model = viewModel(key = SMS_CONFIRM) {
        RuntimeViewModel<SmsConfirm.State, SmsConfirm.Action, SmsConfirm.Effect>(
            SMS_CONFIRM,
            {
                Out(SmsConfirm.State.Init(config.processId)) {
                    // Listed before the session start, so the Init state is the first input.
                    input { showState(state) }
                    input { interactor.startAuthSession(config.processId) }
                }
            },
            { SmsConfirmBusinessLogic(showState, showEffect, source, interactor, analyticsLogger) }
        )
    }
    // In a rendezvous channel, send suspends until the screen receives the notice, so alerts are
    // handed over one at a time and not buffered.
    val notices = remember { Channel<Notice>(Channel.RENDEZVOUS) }

    model.effects.observe { effect ->
        when (effect) {
            // This is the only effect, and it leaves the screen through onResult.
            SmsConfirm.Effect.Confirmed -> onResult()
        }
    }
    model.exceptions.observe {
        // Every exception shows the same default error text, and the exception's own message is
        // never shown.
        notices.send(Notice.alert(context.getString(R.string.two_fa_default_error)))
    }

    // The screen's reload button and the states built in mapToUiState share this lambda, so both
    // send Resend.
    val onReload = { model.handleAction(SmsConfirm.Action.Resend) }
    // Init is shown until the first state arrives. Each state is mapped with onClose and onReload,
    // so error states can carry those actions.
    val state by model.states.observeAsUiState(SmsConfirmUiState.Init) {
        it.mapToUiState(resourceMapper, context, onClose, onReload)
    }

    SmsConfirmScreen(
        state = state,
        notices = notices,
        onBack = onClose,
        onReload = onReload,
        onValueChange = { model.handleAction(SmsConfirm.Action.CodeChanged(it)) },
        onHelpClick = { onGoToHelp(SessionType.SMS) },
    )
}

/**
 * Used both as the view model key and as the name given to RuntimeViewModel.
 */
private const val SMS_CONFIRM = "SmsConfirm"
