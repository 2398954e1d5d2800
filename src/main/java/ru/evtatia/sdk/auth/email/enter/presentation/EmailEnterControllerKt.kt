/*
 * Connects the email-entry view model to its screen and to the overlays that screen can open.
 * Effects from the view model are routed three ways: an expired-process failure or
 * ShowExpireDialog opens the expire dialog, other failures become notices on a shared channel, and
 * anything else goes to the caller's showEffect. The screen reads notices from that channel and
 * mapped UI state from the view model. User input and button clicks go back to the view model as
 * actions, and one analytics action is sent when the composable enters composition.
 */
package ru.evtatia.sdk.auth.email.enter.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.email.enter.EmailEnter.Effect
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.handleFailure
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheet
import ru.evtatia.sdk.auth.waitConfirm.presentation.WaitConfirmationBottomSheetData
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun EmailEnterController(
    viewModel: RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>,
    config: Config,
    remoteConfig: RemoteConfig,
    isEmailEditable: Boolean,
    resourceMapper: ResourceMapper,
    email: String?,
    processType: ProcessType,
    processId: String,
    expirationTime: OffsetDateTime?,
    showEffect: (Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so every recomposition reuses the same channel that EmailEnterScreen collects
    // from. A new channel would drop notices already sent.
    val channel = remember { Channel<Notice>() }
    val coroutineScope = rememberCoroutineScope()

    // A null value means the wait-confirmation sheet is not shown. Setting data composes the sheet
    // below.
    val waitConfirmationState = remember { mutableStateOf<WaitConfirmationBottomSheetData?>(null) }
    val waitConfirmationSheetState = rememberModalBottomSheetState()

    // Saveable, so an open expire dialog stays open after a configuration change. The sheet data
    // above is only remembered and does not survive one.
    var expireDialogVisibilityState by rememberSaveable { mutableStateOf(false) }

    // Passed to handleFailure as the callback that opens the wait-confirmation sheet with the
    // given estimation time.
    val showWaitConfirmation = { time: OffsetDateTime ->
        waitConfirmationState.value = WaitConfirmationBottomSheetData(
            estimation = time
        )
    }

    viewModel.effects.observe {
        when (it) {
            is Effect.ShowFailure -> {
                val exception = it.failure

                // A safe cast: a failure that is not a FeatureFailure yields null and falls
                // through to handleFailure. Only ProcessExpired shows the dialog instead of a
                // notice.
                if((exception as? FeatureFailure)?.error is RegistrationProcessError.ProcessExpired) {
                    expireDialogVisibilityState = true
                } else {
                    channel.handleFailure(exception, resourceMapper, showWaitConfirmation)
                }
            }
            is Effect.ShowExpireDialog -> expireDialogVisibilityState = true
            else -> showEffect(it)
        }
    }

    // Every exception from the view model becomes the same generic alert, whatever its type.
    viewModel.exceptions.observe {
        channel.send(
            Notice.alert(
                text = context.getString(R.string.auth_default_error)
            )
        )
    }

    // The cast requires the mapper to produce Content. Any other EmailEnterUiState subtype would
    // throw here.
    val sheetState = viewModel.states.observeAsUiState(
        initial = EmailEnterUiState.Content(isProgress = false),
        mapper = { it.mapToUiState(resourceMapper) }
    ).value as EmailEnterUiState.Content

    EmailEnterScreen(
        state = sheetState,
        notices = channel,
        config = config,
        remoteConfig = remoteConfig,
        useRemoteTexts = config.productType == Config.ProductType.WEBBANKIR,
        email = email,
        onEmailChanged = {
            viewModel.handleAction(EmailEnter.Action.ChangeEmail(it))
        },
        onBack = onBack,
        onActionClick = {
            viewModel.handleAction(EmailEnter.Action.CheckExpiration(processType, processId, expirationTime))
        }
    )

    if(expireDialogVisibilityState) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = { viewModel.handleAction(EmailEnter.Action.RestartProcess) },
            onDismissRequest = { expireDialogVisibilityState = false }
        )
    }

    waitConfirmationState.value?.also { waitConfirmationBottomSheetData ->
        WaitConfirmationBottomSheet(
            data = waitConfirmationBottomSheetData,
            sheetState = waitConfirmationSheetState,
            onDismiss = {
                waitConfirmationSheetState.dismiss(coroutineScope) {
                    // Data is cleared inside the dismiss callback, so the sheet stays composed
                    // until dismiss invokes it.
                    waitConfirmationState.value = null
                }
            }
        )
    }

    // The key is a constant, so analytics are sent once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(true) {
        viewModel.handleAction(EmailEnter.Action.SendAnalyticsForScreen(processType = processType))
    }
}
