/*
 * Connects the email-code confirmation screen to its view model. User input goes to the view model
 * as actions, and each view-model state is mapped to a UI state for EmailConfirmScreen. Effects go
 * either to local UI (a notice channel, the expiry dialog, a wait-confirmation bottom sheet) or
 * out through showEffect. The local sheet data is set only from failure handling and is cleared
 * after the sheet's dismiss completes. A screen analytics action is sent once when the composable
 * first enters composition.
 */
package ru.evtatia.sdk.auth.email.confirm.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun EmailConfirmController(
    viewModel: RuntimeViewModel<EmailConfirm.State, EmailConfirm.Action, EmailConfirm.Effect>,
    config: RemoteConfig,
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    productType: Config.ProductType,
    isLoading: Boolean,
    processId: String,
    email: String,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    onBack: () -> Unit,
    showEffect: (EmailConfirm.Effect) -> Unit,
) {
    val context = LocalContext.current
    // Kept across recompositions so the screen keeps reading the same channel, which the effect
    // and exception observers both write into.
    val notificationChannel = remember { Channel<Notice>() }
    val scope = rememberCoroutineScope()
    // Plain remember, unlike the dialog flag below, so an open wait sheet is dropped if the
    // activity is recreated, while the saveable dialog flag survives.
    var waitConfirmationBottomSheetData by remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val waitConfirmationSheetState = rememberModalBottomSheetState()
    var isExpireDialogOpened by rememberSaveable { mutableStateOf(false) }

    viewModel.effects.observe {
        // Only failures and the expiry request are handled here; every other effect goes to the
        // caller through showEffect.
        when (it) {
            is EmailConfirm.Effect.ShowFailure -> {
                // The lambda's nextAvailableFrom is the value handed back by handleFailure and
                // hides the function parameter of the same name; receiving it opens the
                // wait-confirmation sheet.
                notificationChannel.handleFailure(it.failure, resourceMapper) { nextAvailableFrom ->
                    waitConfirmationBottomSheetData = WaitConfirmationBottomSheetData(nextAvailableFrom)
                }
            }

            is EmailConfirm.Effect.ShowExpireDialog -> isExpireDialogOpened = true
            else -> showEffect(it)
        }
    }

    // Every view-model exception shows the same generic alert; the exception itself is not used.
    viewModel.exceptions.observe {
        notificationChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Init is shown until the first state arrives; after that, each state is mapped using the
    // fixed email and nextAvailableFrom.
    val uiState = viewModel.states.observeAsUiState(EmailConfirmUiState.Init) { state ->
        state.mapToUiState(resourceMapper, email, nextAvailableFrom)
    }

    // Confirming does not submit the code directly. It sends CheckExpiration with expireAt, and
    // codeLength travels with each CodeChanged as its limit.
    EmailConfirmScreen(
        state = uiState.value,
        notices = notificationChannel,
        showForgot = isLoading,
        config = config,
        processType = processType,
        productType = productType,
        onAnotherEmail = { viewModel.handleAction(EmailConfirm.Action.ToEmailEntered) },
        onCodeChanged = { code -> viewModel.handleAction(EmailConfirm.Action.CodeChanged(code = code, limit = codeLength)) },
        onOffersChecked = { isChecked -> viewModel.handleAction(EmailConfirm.Action.OffersChecked(isChecked = isChecked)) },
        onReload = { viewModel.handleAction(EmailConfirm.Action.Retry(processType = processType, processId = processId)) },
        onConfirm = { viewModel.handleAction(EmailConfirm.Action.CheckExpiration(processType = processType, processId = processId, expireAt = expireAt)) },
        onHelp = { viewModel.handleAction(EmailConfirm.Action.ShowHelp) },
        onForgot = { viewModel.handleAction(EmailConfirm.Action.Forgot(processType = processType, processId = processId)) },
        onBack = onBack,
    )

    // Only onDismissRequest closes the dialog; the positive click sends RestartProcess and leaves
    // the flag as it is.
    if (isExpireDialogOpened) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = { viewModel.handleAction(EmailConfirm.Action.RestartProcess) },
            onDismissRequest = { isExpireDialogOpened = false },
        )
    }

    if (waitConfirmationBottomSheetData != null) {
        WaitConfirmationBottomSheet(
            data = waitConfirmationBottomSheetData!!,
            sheetState = waitConfirmationSheetState,
            onDismiss = {
                waitConfirmationSheetState.dismiss(scope) {
                    // Nulling the data inside the dismiss callback lets the sheet finish hiding
                    // before it leaves composition.
                    waitConfirmationBottomSheetData = null
                }
            },
        )
    }

    // The Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.handleAction(EmailConfirm.Action.SendAnalyticsForScreen(processType = processType))
    }
}
