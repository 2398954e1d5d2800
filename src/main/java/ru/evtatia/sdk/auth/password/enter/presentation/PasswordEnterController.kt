/*
 * Connects the password-entry view model to its Compose screen. Effects go one of three ways: to a
 * shared notice channel, to a local expiry-dialog flag, or on to the caller's showEffect.
 * View-model exceptions become a generic alert on the same channel. States are mapped to UI state
 * for the screen, and the screen's input callbacks turn back into view-model actions. A screen
 * analytics action is sent once when the controller enters composition.
 */
package ru.evtatia.sdk.auth.password.enter.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun PasswordEnterController(
    viewModel: RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>,
    config: Config,
    isLoading: Boolean,
    processType: ProcessType,
    account: Account?,
    processId: String,
    expireAt: OffsetDateTime,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (PasswordEnter.Effect) -> Unit
) {

    // One notice channel serves the effects, the exception handler and sendEmail, and the screen
    // reads from it. remember keeps the same instance across recompositions. With default capacity
    // it is a rendezvous channel, so send suspends until the screen receives.
    val channel = remember { Channel<Notice>() }
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open across configuration changes and restored state.
    var isExpireDialogVisible by rememberSaveable { mutableStateOf(false) }

    // Only SendEmail, ShowFailure and ShowExpireDialog are handled here; every other effect is
    // passed to showEffect.
    viewModel.effects.observe { effect ->
        when (effect) {
            is PasswordEnter.Effect.SendEmail -> {
                context.sendEmail(config.supportEmail, channel = channel)
            }

            is PasswordEnter.Effect.ShowFailure -> {
                // The failure is turned into display text by resourceMapper before it is queued as
                // an alert.
                channel.send(Notice.alert(resourceMapper.map(effect.failure)))
            }

            is PasswordEnter.Effect.ShowExpireDialog -> {
                isExpireDialogVisible = true
            }

            else -> showEffect(effect)
        }
    }

    // Every exception gets the same default error text; the exception itself is not inspected.
    viewModel.exceptions.observe {
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Content(true) is shown until the first state arrives; each later state goes through
    // mapToUiState.
    val state by viewModel.states.observeAsUiState(
        initialValue = PasswordEnterUiState.Content(true),
        transform = { it.mapToUiState() }
    )

    // Pressing the action button sends CheckExpiration rather than a plain submit, so the password
    // travels with processType, processId and expireAt.
    PasswordEnterScreen(
        state = state,
        notices = channel,
        remoteConfig = config.remoteConfig,
        forceLogin = isLoading,
        processType = processType,
        productType = config.productType,
        account = account,
        showServices = config.showServices,
        resourceMapper = resourceMapper,
        onBack = onBack,
        onForgotPasswordClick = { viewModel.handleAction(PasswordEnter.Action.PasswordRecovery) },
        onPasswordChanged = { password ->
            viewModel.handleAction(PasswordEnter.Action.PasswordChanged(password))
        },
        onActionClick = { password ->
            viewModel.handleAction(
                PasswordEnter.Action.CheckExpiration(
                    password = password,
                    processType = processType,
                    processId = processId,
                    expireAt = expireAt
                )
            )
        }
    )

    // Only onDismissRequest clears the flag; onPositiveClick sends RestartProcess but leaves the
    // dialog flag unchanged.
    if (isExpireDialogVisible) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = {
                viewModel.handleAction(PasswordEnter.Action.RestartProcess)
            },
            onDismissRequest = {
                isExpireDialogVisible = false
            }
        )
    }

    // The key is the constant null, so recompositions never restart this block. It runs once per
    // entry into composition.
    LaunchedEffect(null) {
        viewModel.handleAction(PasswordEnter.Action.SendAnalyticsForScreen(processType))
    }
}
