/*
 * Connects a phone-code confirmation screen to its view model. It obtains the model, routes
 * effects and exceptions into local UI state or a notice channel, maps model states to a UI state,
 * and renders the screen with an optional expiry dialog and wait-confirmation bottom sheet. User
 * input becomes model actions tagged with processType and processId. Failure effects can open the
 * bottom sheet through showWaitConfirmation.
 */
package ru.evtatia.sdk.auth.phone.confirm.presentation

import android.content.Context
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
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
internal fun PhoneConfirmController(
    processId: String,
    phoneNumber: String?,
    codeLength: Int,
    expireAt: OffsetDateTime,
    nextAvailableFrom: OffsetDateTime,
    processType: ProcessType,
    productType: Config.ProductType,
    resourceMapper: ResourceMapper,
    viewModelFactory: ViewModelProvider.Factory,
    onBack: () -> Unit,
    showEffect: (PhoneConfirm.Effect) -> Unit
) {
    val context: Context = LocalContext.current

    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // The model is looked up under the fixed key "PhoneConfirm" in the owner's store, so
    // recompositions under the same owner reuse one instance. The cast is unchecked, so the
    // factory must build a RuntimeViewModel with these State, Action and Effect types.
    @Suppress("UNCHECKED_CAST")
    val model = ViewModelProvider(viewModelStoreOwner.viewModelStore, viewModelFactory)
        .get("PhoneConfirm", RuntimeViewModel::class.java)
            as RuntimeViewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>

    // A rendezvous channel has no buffer: each send suspends until the screen receives that
    // notice, so notices are handed over one at a time.
    val notificationChannel = remember { Channel<Notice>(Channel.RENDEZVOUS) }

    val scope = rememberCoroutineScope()

    val waitConfirmationBottomSheetData: MutableState<WaitConfirmationBottomSheetData?> =
        remember { mutableStateOf(null) }
    val bottomSheetState = rememberModalBottomSheetState()


    // The flag is saveable, so an open expiry dialog survives activity recreation. Only
    // onDismissRequest sets it back to false.
    val showExpireDialog = rememberSaveable { mutableStateOf(false) }

    model.effects.observe { effect ->
        when (effect) {
            is PhoneConfirm.Effect.ShowFailure -> {
                // The lambda receives an expiry time and opens the wait-confirmation sheet by
                // storing that time as the sheet's estimation.
                notificationChannel.handleFailure(effect.failure, resourceMapper) {
                    waitConfirmationBottomSheetData.showWaitConfirmation(it)
                }
            }

            is PhoneConfirm.Effect.ShowExpireDialog -> {
                showExpireDialog.value = true
            }

            else -> {
                // Every effect other than these two is passed to the caller unchanged.
                showEffect(effect)
            }
        }
    }

    // The throwable is not inspected, so every exception produces the same generic alert text.
    model.exceptions.observe { throwable ->
        val message = context.run {
            getString(R.string.auth_default_error)
        }
        notificationChannel.send(
            Notice.alert(message)
        )
    }

    //region ui
    val state: PhoneConfirmUiState by model.states.observeAsUiState(PhoneConfirmUiState.Init) {
        // The mapping combines the model state with the caller's phone number, code length and
        // nextAvailableFrom. Init is shown until the first state arrives.
        it.mapToUiState(resourceMapper, phoneNumber, codeLength, nextAvailableFrom)
    }


    // Code changes send the full code along with codeLength and expireAt, so the model can judge
    // completeness and expiry.
    PhoneConfirmScreen(
        state = state,
        notices = notificationChannel,
        processType = processType,
        productType = productType,
        onBack = onBack,
        onReload = { model.handleAction(PhoneConfirm.Action.Retry(processType, processId)) },
        onValueChange = { code: String ->
            model.handleAction(
                PhoneConfirm.Action.CodeChanged(
                    code,
                    codeLength,
                    processType,
                    processId,
                    expireAt
                )
            )
        },
        onHelpClick = { model.handleAction(PhoneConfirm.Action.ShowHelp) },
        onForgot = { model.handleAction(PhoneConfirm.Action.Forgot(processType, processId)) },
    )
    if (showExpireDialog.value) {
        ExpireDialog(
            resourceMapper,
            processType,
            onPositiveClick = {
                model.handleAction(PhoneConfirm.Action.RestartProcess)
            },
            onDismissRequest = {
                showExpireDialog.value = false
            }
        )
    }
    // The sheet is composed only while its data is non-null. The data is cleared inside dismiss's
    // completion block, which removes the sheet from composition.
    waitConfirmationBottomSheetData.value?.let {
        WaitConfirmationBottomSheet(
            data = it,
            onDismiss = {
                bottomSheetState.dismiss(scope) {
                    waitConfirmationBottomSheetData.value = null
                }
            },
            sheetState = bottomSheetState,
        )
    }
    // Keyed on Unit, the analytics action runs once when this controller enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        model.handleAction(PhoneConfirm.Action.SendAnalyticsForScreen(processType))
    }
}

/**
 * This replaces any current data, so a call while the sheet is open only updates its estimation.
 */
private fun MutableState<WaitConfirmationBottomSheetData?>.showWaitConfirmation(
    expireAt: OffsetDateTime,
) {
    this.value =
        WaitConfirmationBottomSheetData(estimation = expireAt)
}
