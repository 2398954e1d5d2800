/*
 * Wires the login-entry screen to a RuntimeViewModel. It renders LoginEnterScreen from mapped
 * view-model states and sends login edits and the action button to the view model as actions.
 * Failure effects go through handleFailure, which can post a notice to the shared channel,
 * navigate to forced registration, or fill the confirmation bottom-sheet state. Expiry effects
 * open ExpireDialog, and other effects go to showEffect. A saveable flag seeded from
 * passwordRecoverySuccess shows a success dialog whose positive button, like the expiry dialog's,
 * sends RestartProcess.
 */
package ru.evtatia.sdk.auth.login.presentation

import android.content.Context
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.base.BaseFragment
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun LoginEnterController(
    viewModel: RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>,
    config: Config,
    resourceMapper: ResourceMapper,
    processId: String,
    expireAt: OffsetDateTime,
    processType: ProcessType,
    passwordRecoverySuccess: Boolean,
    onBack: () -> Unit,
    showEffect: (LoginEnter.Effect) -> Unit
) {
    // One notice channel is shared by the effect handler, the exception handler and
    // LoginEnterScreen, which receives from it; remember keeps the same channel across
    // recompositions.
    val channel = remember { Channel<Notice>() }
    val context = LocalContext.current
    val navController = LocalView.current.findNavController()

    // Kept as a MutableState object rather than only a delegated var, so handleFailure can write
    // it from outside composition; a non-null value shows the confirmation sheet.
    val confirmBSDataState = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    var confirmBSData by confirmBSDataState
    val sheetState = rememberModalBottomSheetState()
    val coroutineScope = rememberCoroutineScope()

    // rememberSaveable keeps both dialog flags across configuration changes; the recovery flag
    // uses passwordRecoverySuccess only as its initial value, so once dismissed it stays false
    // even if the argument is still true.
    var showDialogAboutUnknownError by rememberSaveable { mutableStateOf(false) }
    var showDialogAboutSuccessPasswordRecovery by rememberSaveable {
        mutableStateOf(passwordRecoverySuccess)
    }

    // ShowFailure and ShowExpireDialog are handled here; every other effect is handed to the
    // caller through showEffect.
    viewModel.effects.observe { effect ->
        when (effect) {
            is LoginEnter.Effect.ShowFailure -> handleFailure(
                config = config,
                controller = navController,
                channel = channel,
                mapper = resourceMapper,
                context = context,
                state = confirmBSDataState,
                failure = effect.failure,
            )
            is LoginEnter.Effect.ShowExpireDialog -> showDialogAboutUnknownError = true
            else -> showEffect(effect)
        }
    }
    // Any exception from the view model is shown as the same generic alert string, without its
    // details.
    viewModel.exceptions.observe {
        channel.send(
            Notice.alert(context.getString(R.string.auth_default_error))
        )
    }

    // Until the first state arrives, the screen renders LoginEnterUiState.Content(true); later
    // states go through mapToUiState.
    val uiState by viewModel.states.observeAsUiState(
        initialState = LoginEnterUiState.Content(true),
        converter = { it.mapToUiState() }
    )
    val onLoginChange = remember(viewModel) {
        { login: String -> viewModel.handleAction(LoginEnter.Action.LoginChanged(login)) }
    }
    // Keyed on processId and expireAt, so the button always checks expiration against the current
    // process values.
    val onCheckExpiration = remember(viewModel, processId, expireAt) {
        { viewModel.handleAction(LoginEnter.Action.CheckExpiration(processId, expireAt)) }
    }

    LoginEnterScreen(
        content = uiState as LoginEnterUiState.Content,
        notices = channel,
        onBack = onBack,
        onLoginChanged = onLoginChange,
        onActionClick = onCheckExpiration,
    )

    confirmBSData?.let {
        WaitConfirmationBottomSheet(
            data = it,
            sheetState = sheetState,
            onDismiss = remember(sheetState, coroutineScope) {
                {
                    // The sheet is first hidden through sheetState, and the data is cleared in the
                    // completion callback, which then removes the sheet from composition.
                    sheetState.dismiss(coroutineScope) {
                        confirmBSData = null
                    }
                }
            }
        )
    }

    if (showDialogAboutUnknownError) {
        val onRestartProcess = remember(viewModel) {
            { viewModel.handleAction(LoginEnter.Action.RestartProcess) }
        }
        val onDismiss = remember(showDialogAboutUnknownError) {
            { showDialogAboutUnknownError = false }
        }
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = onRestartProcess,
            onDismissRequest = onDismiss
        )
    }

    if (showDialogAboutSuccessPasswordRecovery) {
        val onRestartProcess = remember(viewModel) {
            { viewModel.handleAction(LoginEnter.Action.RestartProcess) }
        }
        val onDismiss = remember(showDialogAboutSuccessPasswordRecovery) {
            { showDialogAboutSuccessPasswordRecovery = false }
        }
        PasswordRecoverySuccessDialog(
            onRestartProcess = onRestartProcess,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Picks one of three outcomes, checked in order: an illegal-parameters failure, an
 * account-not-found feature failure while auto-enrollment is enabled, or any other failure.
 */
private suspend fun handleFailure(
    config: Config,
    controller: NavController,
    channel: Channel<Notice>,
    mapper: ResourceMapper,
    context: Context,
    state: MutableState<WaitConfirmationBottomSheetData?>,
    failure: Failure
) {
    if (failure is IllegalParametersFailure) {
        // Only an illegal "value" parameter is reported; other illegal parameters are ignored
        if (failure.parameterNames?.firstOrNull { it == "value" } != null) {
            channel.noticeError(context.getString(R.string.auth_login_illegal_value_error))
        }
    } else if (config.enableAutoEnrollment && failure is FeatureFailure && failure.error is ErrorAccountNotFound) {
        // With auto-enrollment on, a missing account sends the user to the loading screen with
        // isForcedRegistration set to true instead of showing an error.
        controller.navigate(R.id.authLoadingFragment, bundleOf("isForcedRegistration" to true), BaseFragment.navOptions)
    } else {
        // Remaining failures are turned into notices by the channel extension; when it invokes the
        // callback, its value becomes the confirmation sheet data and the sheet appears.
        channel.handleFailure(failure, mapper) {
            state.value = WaitConfirmationBottomSheetData(it)
        }
    }
}

/**
 * Alert telling the user that password recovery succeeded; its action restarts the process, while
 * dismissing it only hides it.
 */
@Composable
private fun PasswordRecoverySuccessDialog(
    onRestartProcess: () -> Unit,
    onDismiss: () -> Unit,
) {
    YmAlertDialog(
        title = stringResource(id = R.string.auth_password_recovery_success_dialog_title),
        message = stringResource(id = R.string.auth_password_recovery_success_dialog_description),
        positiveText = stringResource(id = R.string.auth_password_recovery_success_dialog_action),
        onPositiveClick = onRestartProcess,
        onDismissRequest = onDismiss,
    )
}
