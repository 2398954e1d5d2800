/*
 * Shows a bottom sheet that waits for confirmation, backed by a view model taken from the current
 * ViewModelStoreOwner under a fixed key. Close effects from the view model call onDismiss,
 * exceptions become alert notices sent through a channel, and states are mapped to UI content that
 * WaitConfirmationScreen renders.
 */
package ru.evtatia.sdk.auth.waitConfirm.presentation

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation
import ru.evtatia.sdk.auth.waitConfirm.impl.WaitConfirmationViewModelFactory
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
public fun WaitConfirmationBottomSheet(
    data: WaitConfirmationBottomSheetData,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one channel across recompositions; with default capacity each send suspends
    // until the screen receives the notice.
    val snackbarChannel = remember { Channel<Notice>() }
    val factory by lazy {
        WaitConfirmationViewModelFactory(estimation = data.estimation)
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "CompositionLocal LocalViewModelStoreOwner not present"
    }
    // Because of the fixed key, the same instance comes back while the store lives, so
    // data.estimation only counts when the factory first creates it.
    @Suppress("UNCHECKED_CAST")
    val viewModel = ViewModelProvider(viewModelStoreOwner.viewModelStore, factory)
        .get(WaitConfirmationViewModelFactory.FEATURE_NAME, RuntimeViewModel::class.java)
        as RuntimeViewModel<WaitConfirmation.State, WaitConfirmation.Action, WaitConfirmation.Effect>

    viewModel.effects.observe { effect ->
        when (effect) {
            is WaitConfirmation.Effect.Close -> onDismiss()
        }
    }

    viewModel.exceptions.observe {
        snackbarChannel.send(
            Notice.alert(
                context.getString(R.string.auth_default_error)
            )
        )
    }
    // The estimation gives the initial content before any state arrives; the cast throws if the
    // mapping yields another subtype.
    val content = viewModel.states.observeAsUiState(
        WaitConfirmationUiState.Content(data.estimation)
    ) { state -> state.mapToUiState() }.value as WaitConfirmationUiState.Content

    WaitConfirmationScreen(
        content,
        snackbarChannel,
        sheetState,
        onDismiss
    )
}
