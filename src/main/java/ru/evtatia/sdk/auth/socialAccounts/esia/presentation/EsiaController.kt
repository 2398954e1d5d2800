/*
 * Hosts the Esia screen in Compose by connecting a RuntimeViewModel's effects, exceptions and
 * states to the UI, and turns the open click into an Open action. An Open effect calls openEsia
 * with parameters read from the host activity's intent, or sends Cancel when they are missing.
 * Finish calls onBack, and any other effect goes to the caller's showEffect. One remembered Notice
 * channel is shared by openEsia, the exception handler and EsiaScreen.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.account.socialAccount.model.EsiaOauthCodeParameters
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.auth.utils.findActivity
import ru.evtatia.sdk.auth.utils.openEsia
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
internal fun EsiaController(
    viewModel: RuntimeViewModel<Esia.State, Esia.Action, Esia.Effect>,
    showEffect: (Esia.Effect) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val alertChannel = remember { Channel<Notice>() }
    val activityResultActivity = context.findActivity()
    val intent = activityResultActivity?.intent
    // Keyed on every value the lambda captures, so the callback is rebuilt only when one of them
    // changes, not on every recomposition.
    val showEffectCallback = remember<suspend (Esia.Effect) -> Unit>(intent, context, alertChannel, viewModel, showEffect, onBack) {
        { effect ->
            when (effect) {
                is Esia.Effect.Open -> {
                    // If findActivity returns null, intent is null too, so this also leads to the
                    // Cancel branch below.
                    val params = intent?.getParcelableExtra<EsiaOauthCodeParameters>(
                        "ru.evtatia.sdk.auth.esiaOauthCodeParameters"
                    )
                    if (params != null) {
                        context.openEsia(params, alertChannel)
                    } else {
                        // it's a very unexpected situation
                        viewModel.handleAction(Esia.Action.Cancel)
                    }
                }

                is Esia.Effect.Finish -> onBack()
                else -> showEffect(effect)
            }
        }
    }
    viewModel.effects.observe(showEffectCallback)

    // Every exception produces the same generic alert, and the throwable itself is discarded.
    val exceptionCallback = remember<suspend (Throwable) -> Unit>(alertChannel, context) {
        { _ ->
            alertChannel.send(Notice.alert(context.getString(R.string.auth_default_error)))
        }
    }
    viewModel.exceptions.observe(exceptionCallback)

    // EsiaScreen shows EsiaUiState.Empty until the first state arrives, then each state mapped by
    // mapToUiState.
    val uiState by viewModel.states.observeAsUiState(EsiaUiState.Empty) { it.mapToUiState() }

    val onOpenClicked: () -> Unit = remember(viewModel) {
        fun() {
            viewModel.handleAction(Esia.Action.Open)
        }
    }

    EsiaScreen(uiState, alertChannel, onBack, onOpenClicked)
}
