/*
 * Connects the OAuth-not-found view model to its Compose screen. Effects and exceptions become
 * notices sent through one channel that the screen reads. States are mapped into a UI state. The
 * two button callbacks send start-registration or start-login actions carrying the process id.
 * Failure effects are handled here, and every other effect goes to the caller's showEffect.
 */
package ru.evtatia.sdk.auth.oauth.notFound.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.RemoteConfig
import ru.evtatia.sdk.auth.api.model.ErrorOauthAccountNotConnected
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun OauthNotFoundController(
    viewModel: RuntimeViewModel<OauthNotFound.State, OauthNotFound.Action, OauthNotFound.Effect>,
    processId: String,
    processError: ErrorOauthAccountNotConnected,
    remoteConfig: RemoteConfig,
    resourceMapper: ResourceMapper,
    onBack: () -> Unit,
    showEffect: (OauthNotFound.Effect) -> Unit
) {
    val context = LocalContext.current
    // remember keeps the same channel across recompositions, so notices sent earlier still reach
    // the screen.
    val noticesChannel = remember { Channel<Notice>() }

    viewModel.effects.observe { effect ->
        when (effect) {
            is OauthNotFound.Effect.ShowFailure -> {
                // The failure is turned into notice text by resourceMapper and then sent as an
                // error notice.
                val notice = resourceMapper.map(effect.failure)
                noticesChannel.noticeError(notice)
            }

            else -> showEffect(effect)
        }
    }

    viewModel.exceptions.observe {
        // Every exception shows the same default alert text, whatever its type.
        val notice = context.getString(R.string.auth_default_error)
        noticesChannel.send(Notice.alert(notice))
    }

    // The screen shows Content(false, false) until the view model emits a state.
    val state = viewModel.states
        .observeAsUiState(OauthNotFoundUiState.Content(false, false)) { it.mapToUiState() }

    OauthNotFoundScreen(
        state = state.value,
        notices = noticesChannel,
        processError = processError,
        config = remoteConfig,
        resourceMapper = resourceMapper,
        onBack = onBack,
        onStartRegistrationClick = { viewModel.handleAction(OauthNotFound.Action.StartRegistration(processId)) },
        onStartLoginClick = { viewModel.handleAction(OauthNotFound.Action.StartLogin(processId)) }
    )
}
