/*
 * Connects the e-mail confirmation's RuntimeViewModel to its screen. The model starts in Init and
 * draws it while a session is requested; the business logic then drives it. This composable maps
 * each state to an EmailConfirmUiState, turns Confirmed into onResult and turns each failed source
 * into an alert notice. User input reaches the model only through handleAction, while back and
 * help go straight to the host's callbacks.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.ui

import android.content.Context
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
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmAnalyticsLogger
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmBusinessLogic
import ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl.EmailConfirmInteractor
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure
import ru.evtatia.sdk.two_fa.utils.ResourceMapper

/** The e-mail confirmation: sends the code when opened, checks it on the button, [onResult] when it is right. */
@Composable
internal fun EmailConfirmController(
    config: Config,
    interactor: EmailConfirmInteractor,
    resourceMapper: ResourceMapper,
    analyticsLogger: EmailConfirmAnalyticsLogger?,
    onGoToHelp: (SessionType) -> Unit,
    onClose: () -> Unit,
    onResult: () -> Unit,
) {
    val context = LocalContext.current
    // The key returns the same model for the current owner, so recomposition keeps the running
    // state. The lambda runs only when no model exists yet, so interactor or logger values passed
    // later are not picked up.
    val model = viewModel(key = EMAIL_CONFIRM) {
        RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>(
            EMAIL_CONFIRM,
            {
                // Drawing Init and requesting the session run together, and the first to return
                // becomes the first action.
                Out(EmailConfirm.State.Init(config.processId)) {
                    input { showState(state) }
                    input { interactor.startAuthSession(config.processId) }
                }
            },
            { EmailConfirmBusinessLogic(showState, showEffect, source, interactor, analyticsLogger) }
        )
    }
    // With a rendezvous channel, the send in the exceptions collector suspends until the screen
    // takes the notice, so later failures wait in the model's channel.
    val notices = remember { Channel<Notice>(Channel.RENDEZVOUS) }

    model.effects.observe { effect ->
        when (effect) {
            EmailConfirm.Effect.Confirmed -> onResult()
        }
    }
    // Every exception from a source gives the same default alert without its details; the runtime
    // then waits for a user action on the same state.
    model.exceptions.observe {
        notices.send(Notice.alert(context.getString(R.string.two_fa_default_error)))
    }

    // One lambda serves both the resend button and the initial-error retry; the logic handles
    // Resend from InitialError, Content and Error.
    val onReload = { model.handleAction(EmailConfirm.Action.Resend) }
    // Init is shown until the model publishes a state, and each state is mapped with the latest
    // callbacks.
    val state by model.states.observeAsUiState(EmailConfirmUiState.Init) {
        it.mapToUiState(resourceMapper, context, onClose, onReload)
    }

    EmailConfirmScreen(
        state = state,
        notices = notices,
        onCodeChanged = { model.handleAction(EmailConfirm.Action.CodeChanged(it)) },
        onCodeResend = onReload,
        onConfirm = { model.handleAction(EmailConfirm.Action.Confirm) },
        onHelp = { onGoToHelp(SessionType.EMAIL) },
        onBack = onClose,
    )
}

/**
 * Confirm and Error both map to Content with the button off; only Error adds the failure text,
 * which includes the attempts left.
 */
private fun EmailConfirm.State.mapToUiState(
    resourceMapper: ResourceMapper,
    context: Context,
    onBack: () -> Unit,
    onReload: () -> Unit,
): EmailConfirmUiState = when (this) {
    is EmailConfirm.State.Init -> EmailConfirmUiState.Init
    is EmailConfirm.State.InitialError -> if (failure is RulesViolationFailure.VelocityCheckFailure) {
        // A velocity-check failure gets its own texts, and its action closes the flow instead of
        // retrying.
        EmailConfirmUiState.InitialError(
            titleText = context.getString(R.string.two_fa_error_velocity_check_title),
            subtitleText = context.getString(R.string.two_fa_error_velocity_check_descritpion),
            actionText = context.getString(R.string.two_fa_error_velocity_check_action),
            onAction = onBack,
        )
    } else {
        EmailConfirmUiState.InitialError(
            titleText = null,
            subtitleText = resourceMapper.map(failure),
            actionText = context.getString(R.string.two_fa_technical_error_action),
            onAction = onReload,
        )
    }
    is EmailConfirm.State.Content -> EmailConfirmUiState.Content(
        email = session.email,
        confirmCode = confirmCode,
        isConfirmEnabled = isConfirmEnabled,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAvailableFrom = session.nextAvailableFrom,
    )
    is EmailConfirm.State.Confirm -> EmailConfirmUiState.Content(
        email = session.email,
        confirmCode = confirmCode,
        isConfirmEnabled = false,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAvailableFrom = session.nextAvailableFrom,
    )
    is EmailConfirm.State.Error -> EmailConfirmUiState.Content(
        email = session.email,
        confirmCode = confirmCode,
        isConfirmEnabled = false,
        isEnabledProgressIndicator = isEnabledProgressIndicator,
        nextAvailableFrom = session.nextAvailableFrom,
        failure = resourceMapper.map(failure, session.attemptsLeft),
    )
}

/**
 * Used as both the view model key and the coroutine name, so a second controller under the same
 * owner shares one model.
 */
private const val EMAIL_CONFIRM = "EmailConfirm"
