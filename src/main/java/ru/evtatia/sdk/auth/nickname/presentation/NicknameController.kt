/*
 * Composable that connects the nickname view model to NicknameScreen. It observes the view model's
 * effects, exceptions and states, and turns user input into view model actions. ShowError effects
 * and any exception become notices sent through one channel that the screen receives, and all
 * other effects go to the caller through showEffect. States are mapped to a UI state, with
 * NicknameUiState.Content(true) as the default.
 */
package ru.evtatia.sdk.auth.nickname.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.auth.utils.noticeError
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Suppress("LongParameterList")
@Composable
public fun NicknameController(
    viewModel: RuntimeViewModel<Nickname.State, Nickname.Action, Nickname.Effect>,
    resourceMapper: ResourceMapper,
    title: String,
    accessToken: String,
    showEffect: (Nickname.Effect) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // remember keeps one Channel across recompositions so the observers and the screen share it.
    // With the default rendezvous capacity, each send suspends until the screen receives the
    // notice.
    val channel = remember { Channel<Notice>() }
    viewModel.effects.observe {
        when (it) {
            is Nickname.Effect.ShowError -> {
                // The message depends on the failure type and on which parameters it names, as
                // resolved by getErrorMessage below.
                val message = getErrorMessage(context, it.failure, resourceMapper)
                channel.noticeError(message)
            }
            else -> {
                showEffect.invoke(it)
            }
        }
    }

    // Every exception gets the same generic alert, and the exception itself is ignored.
    viewModel.exceptions.observe { _ ->
        channel.send(Notice.alert(context.getString(R.string.auth_default_error)))
    }

    val content by viewModel.states.observeAsUiState(
        default = NicknameUiState.Content(true),
        transformation = { state -> state.mapToUiState() }
    )
    // The callbacks are remembered per view model, and per access token for submit, so
    // recomposition reuses the same lambdas. Submit carries the token that was passed to this
    // composable.
    NicknameScreen(
        state = content,
        notices = channel,
        title = title,
        onNicknameChanged = remember(viewModel) {
            { value -> viewModel.handleAction(Nickname.Action.NicknameChanged(value)) }
        },
        onActionClick = remember(viewModel, accessToken) {
            { viewModel.handleAction(Nickname.Action.Submit(accessToken)) }
        },
        onBack = onBack
    )
}

/**
 * Resolves the text shown for a failure. For example, parameterNames ["value", "x"] gives the
 * nickname-specific message, while null or ["x"] falls back to resourceMapper, as every other
 * failure type does.
 */
private fun getErrorMessage(
    context: Context,
    failure: Failure,
    resourceMapper: ResourceMapper
): String {
    return when (failure) {
        is IllegalParametersFailure -> {
            // find returns null both when the list is null and when no entry equals "value", so
            // both cases reach else.
            when {
                (failure.parameterNames?.find { it == "value" } != null) -> context.getString(R.string.auth_nickname_illegal_nickname_error)
                else -> resourceMapper.map(failure)
            }
        }
        else -> resourceMapper.map(failure)
    }
}
