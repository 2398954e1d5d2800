/*
 * Connects a password-creation view model to its screen. Screen callbacks become PasswordCreate
 * actions, and view-model states are mapped to UI state through mapToUiState. Effects and
 * exceptions are routed to one of three places: a notice channel read by the screen, a saveable
 * flag that shows the expire dialog, or the caller's showEffect. The expire flag is shared by
 * effect handling, showError and the dialog's dismiss callback.
 */
package ru.evtatia.sdk.auth.password.create.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun PasswordCreateController(
    viewModel: RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>,
    isProcessing: Boolean,
    remoteConfig: RemoteConfig,
    processType: ProcessType,
    productType: Config.ProductType,
    processId: String,
    time: OffsetDateTime?,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (PasswordCreate.Effect) -> Unit,
) {
    val context = LocalContext.current
    // Channel() has no buffer by default, so each send below suspends the effect or exception
    // handler until the screen receives the notice.
    val noticeChannel = remember { Channel<Notice>() }
    // rememberSaveable keeps an open expire dialog open after the activity is recreated, whereas
    // remember would lose the flag.
    val expireDialogVisible = rememberSaveable { mutableStateOf(false) }

    // Expire-dialog, error and failure effects are handled here; every other effect goes to
    // showEffect for the caller to handle.
    viewModel.effects.observe(
        remember<suspend (PasswordCreate.Effect) -> Unit>(showEffect, expireDialogVisible, noticeChannel, context, resourceMapper) {
            { effect ->
                when (effect) {
                    is PasswordCreate.Effect.ShowExpireDialog -> expireDialogVisible.value = true
                    is PasswordCreate.Effect.ShowError -> showError(noticeChannel, context, expireDialogVisible, effect.error)
                    is PasswordCreate.Effect.ShowFailure -> noticeChannel.noticeError(
                        resourceMapper.map(effect.failure)
                    )
                    else -> showEffect(effect)
                }
            }
        }
    )

    // Every exception, whatever its type, is shown as the same default alert; the throwable's
    // details are not shown to the user.
    viewModel.exceptions.observe(
        remember<suspend (Throwable) -> Unit>(noticeChannel, context) {
            { noticeChannel.send(Notice.alert(context.getString(ru.evtatia.sdk.auth.R.string.auth_default_error))) }
        }
    )

    // This is the UI state used until the view model emits its first state through
    // observeAsUiState.
    val content = PasswordCreateUiState.Content(true)
    val uiState by viewModel.states.observeAsUiState(content, ::mapToUiState)

    PasswordCreateScreen(
        uiState = uiState,
        noticeChannel = noticeChannel,
        isProcessing = isProcessing,
        remoteConfig = remoteConfig,
        processType = processType,
        productType = productType,
        onBack = onBack,
        onFirstPasswordChanged = { password ->
            viewModel.handleAction(PasswordCreate.Action.FirstPasswordChanged(password))
        },
        onSecondPasswordChanged = { password ->
            viewModel.handleAction(PasswordCreate.Action.SecondPasswordChanged(password))
        },
        onDisplayPassword = {
	        viewModel.handleAction(PasswordCreate.Action.DisplayPassword(processType))
		},
        onGeneratePassword = { password ->
            viewModel.handleAction(PasswordCreate.Action.SetGeneratedPassword(password))
        },
        onValidateBeforeSubmit = {
            viewModel.handleAction(PasswordCreate.Action.ValidateBeforeSubmit(processType, processId, time))
        },
        onOffersChecked = { isChecked ->
            viewModel.handleAction(PasswordCreate.Action.OffersChecked(isChecked))
        },
    )

    // The dialog shows only while the flag is true. Dismissing it clears the flag, and a later
    // expire effect or error sets it again.
    if (expireDialogVisible.value) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = { viewModel.handleAction(PasswordCreate.Action.RestartProcess) },
            onDismissRequest = { expireDialogVisible.value = false },
        )
    }

    // The constant key starts this effect once when the controller enters composition, so
    // recompositions don't send analytics again.
    LaunchedEffect(null) {
        viewModel.handleAction(PasswordCreate.Action.SendAnalyticsForScreen(processType))
    }
}

// An expired process opens the expire dialog instead of showing a notice.
private suspend fun showError(
    noticeChannel: Channel<Notice>,
    context: Context,
    expireDialogVisible: MutableState<Boolean>,
    error: ProcessError,
) {
    // A password-requirements violation shows the error's own title. An expired process opens the
    // dialog. Any other error falls back to the generic localized message.
    when (error) {
        is RegistrationProcessError.ProcessExpired -> expireDialogVisible.value = true
        is ErrorPasswordRequirementsViolated -> noticeChannel.send(Notice.alert(error.title))
        else -> noticeChannel.send(
            Notice.alert(
                context.getString(ru.evtatia.sdk.auth.R.string.auth_default_error)
            )
        )
    }
}
