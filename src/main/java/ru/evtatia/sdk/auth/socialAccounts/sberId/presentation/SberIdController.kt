/*
 * Runs the SberId sign-in screen in Compose by turning the RuntimeViewModel's effects, exceptions
 * and states into navigation, a confirmation dialog, a call to openSbol or on-screen notices.
 * Effects drive the flow: OpenSberDialog shows the dialog, and its buttons send Open or Cancel
 * back to the view model. The Open effect reads two extras from the hosting activity's intent
 * before calling openSbol. Exceptions and openSbol share one notice channel, which SberIdScreen
 * receives.
 */
package ru.evtatia.sdk.auth.socialAccounts.sberId.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.sberId.SberId
import ru.evtatia.sdk.auth.utils.findActivity
import ru.evtatia.sdk.auth.utils.openSbol
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun SberIdController(
    viewModel: RuntimeViewModel<SberId.State, SberId.Action, SberId.Effect>,
    dialogTitle: String,
    showEffect: (SberId.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps a single channel across recompositions, so notices from both observers and
    // from openSbol reach the same screen.
    val notice = remember { Channel<Notice>() }
    val activity = context.findActivity()
    val intent = activity?.intent
    // rememberSaveable keeps the dialog's open flag across configuration changes, so a pending
    // choice is not lost on rotation.
    val showDialog = rememberSaveable { mutableStateOf(false) }

    viewModel.effects.observe {
        when (it) {
            is SberId.Effect.Finish -> {
                onBack()
            }

            is SberId.Effect.OpenSberDialog -> {
                showDialog.value = true
            }

            is SberId.Effect.Open -> {
                // Both extras must be present; if either is missing, or no activity is found so
                // the intent is null, Cancel is sent instead of opening.
                val returnUrl = intent?.getStringExtra("ru.evtatia.sdk.auth.sberReturnUrl")
                val sberOauthCodeParameters =
                    intent?.getParcelableExtra<SberOauthCodeParameters>("ru.evtatia.sdk.auth.sberOauthCodeParameters")
                if (returnUrl != null && sberOauthCodeParameters != null) {
                    context.openSbol(
                        parameters = sberOauthCodeParameters,
                        returnUrl = returnUrl,
                        notice = notice
                    )
                } else {
                    viewModel.handleAction(SberId.Action.Cancel)
                }
            }

            else -> {
                // Effects not handled here are passed to the caller.
                showEffect(it)
            }
        }
    }

    viewModel.exceptions.observe {
        // Every exception shows the same generic error text, and the exception's details are not
        // shown.
        val text = context.getString(R.string.auth_default_error)
        notice.send(Notice.alert(text = text))
    }

    // Until the first state arrives, the screen renders SberIdUiState.Empty.
    val viewState = viewModel.states.observeAsUiState(
        initial = SberIdUiState.Empty,
        mapper = { state -> state.mapToUiState() })

    SberIdScreen(
        viewState.value, notice, onBack,
        onRetry = {
            viewModel.handleAction(SberId.Action.Open)
        },
    )

    // Each dialog callback clears showDialog before sending its action, so the dialog closes at
    // once; Cancel and dismiss both send Cancel.
    if (showDialog.value) {
        ShowAccessDialog(
            title = dialogTitle,
            onOpen = {
                showDialog.value = false
                viewModel.handleAction(SberId.Action.Open)
            },
            onCancel = {
                showDialog.value = false
                viewModel.handleAction(SberId.Action.Cancel)
            },
            onDismiss = {
                showDialog.value = false
                viewModel.handleAction(SberId.Action.Cancel)
            }
        )
    }
}

@Composable
private fun ShowAccessDialog(
    title: String,
    onOpen: () -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit
) {
    // Because dismissOnBackPress is true, the back button takes the onDismiss path, which the
    // caller maps to Cancel.
    YmAlertDialog(
        title = title,
        message = stringResource(R.string.auth_allow_access_dialog_message),
        onConfirm = onOpen,
        positiveButton = stringResource(R.string.auth_loading_social_account_dialog_ok),
        negativeButton = stringResource(R.string.auth_loading_social_account_dialog_cancel),
        dismissOnBackPress = true,
        onDecline = onCancel,
        onDismiss = onDismiss
    )
}
