/*
 * Wires the auth finishing failure screen to its view model. Screen and sheet clicks become view
 * model actions, and emitted effects open the support sheet, start a call or email, or leave
 * through onBack. View model exceptions become an alert notice. All notices, including those from
 * the call and email helpers, go through one remembered channel that the screen reads. The support
 * sheet appears only while a remembered flag is true: the ShowContactsDialog effect sets it, and
 * dismissal clears it.
 */
package ru.evtatia.sdk.auth.finishing.failure.presentation

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.auth.finishing.failure.presentation.bottomSheet.SupportBottomSheet
import ru.evtatia.sdk.auth.utils.callPhone
import ru.evtatia.sdk.auth.utils.sendEmail
import ru.evtatia.sdk.guiCompose.theme.bottomSheets.dismiss
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun AuthFinishingFailureController(
    viewModel: RuntimeViewModel<AuthFinishingFailure.State, AuthFinishingFailure.Action, AuthFinishingFailure.Effect>,
    supportPhone: String,
    supportEmail: String,
    failure: String,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the handlers and the screen share one channel across recompositions. It is a
    // rendezvous channel, so each send suspends until the screen receives it.
    val commonNoticeChannel = remember { Channel<Notice>() }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    val isSupportSheetVisible = remember { mutableStateOf(false) }

    viewModel.effects.observe { effect ->
        when (effect) {
            is AuthFinishingFailure.Effect.ShowContactsDialog -> {
                isSupportSheetVisible.value = true
            }

            is AuthFinishingFailure.Effect.CallPhone -> {
                context.callPhone(supportPhone, commonNoticeChannel)
            }

            is AuthFinishingFailure.Effect.SendEmail -> {
                context.sendEmail(supportEmail, commonNoticeChannel = commonNoticeChannel)
            }

            is AuthFinishingFailure.Effect.Finish -> {
                onBack()
            }
        }
    }

    viewModel.exceptions.observe {
        // Every exception shows the same generic message, and the exception itself is not used.
        commonNoticeChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    // Until the view model emits a state, the screen renders Init. Each later state is mapped
    // together with the failure text passed in.
    val uiState = viewModel.states.observeAsUiState(initialState = AuthFinishingFailureUiState.Init) {
        it.mapToUiState(failure)
    }.value

    AuthFinishingFailureScreen(
        state = uiState,
        notices = commonNoticeChannel,
        onSupportClick = {
            viewModel.handleAction(AuthFinishingFailure.Action.OpenContacts)
        },
        onActionClick = {
            viewModel.handleAction(AuthFinishingFailure.Action.Confirm)
        },
        onBack = onBack
    )
    if (isSupportSheetVisible.value) {
        SupportBottomSheet(
            supportPhone = supportPhone,
            sheetState = sheetState,
            onOpenEmail = {
                viewModel.handleAction(AuthFinishingFailure.Action.OpenEmail)
            },
            onOpenPhone = {
                viewModel.handleAction(AuthFinishingFailure.Action.OpenPhone)
            },
            onDismiss = {
                sheetState.dismiss(coroutineScope) {
                    // Cleared inside the dismiss callback rather than directly, so the sheet stays
                    // composed until that callback runs.
                    isSupportSheetVisible.value = false
                }
            },
        )
    }
}
