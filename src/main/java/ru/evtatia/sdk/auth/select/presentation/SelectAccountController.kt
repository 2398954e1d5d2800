/*
 * Connects the account-selection screen to its RuntimeViewModel. Effects and exceptions are passed
 * to two collectors. These either push notices into a shared channel that SelectAccountScreen
 * reads, or switch on the expiry dialog. States are mapped to UI state. Create and select clicks
 * and the dialog's positive button become actions, and one analytics action is sent when the
 * composable enters composition.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.channels.Channel
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.Config
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.model.Account
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.ui.compose.ExpireDialog
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

@Composable
fun SelectAccountController(
    viewModel: RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>,
    processId: String,
    time: OffsetDateTime?,
    processTitle: String?,
    newAccount: Boolean,
    processType: ProcessType,
    accounts: Array<Account>,
    config: Config,
    resourceMapper: ResourceMapper,
    showEffect: (SelectAccount.Effect) -> Unit,
    onBack: () -> Unit
) {
    // rememberSaveable keeps the flag through activity recreation. Only the effect collector sets
    // it to true, and only dismissing the dialog sets it back to false.
    var showExpireDialog by rememberSaveable {
        mutableStateOf(false)
    }

    val context = LocalContext.current
    // One channel per composition is shared by both collectors, which send, and the screen, which
    // receives. A default Channel() is rendezvous, so each send suspends until the screen takes
    // the notice.
    val notices = remember { Channel<Notice>() }

    with(viewModel) {
        effects.observe(
            remember(notices, resourceMapper, showEffect) {
                SelectAccountEffectCollector(
                    notices = notices,
                    resourceMapper = resourceMapper,
                    showEffect = showEffect,
                    showExpireDialog = { showExpireDialog = it }
                )
            }
        )

        exceptions.observe(
            remember(notices, context) {
                SelectAccountExceptionCollector(
                    notices = notices,
                    context = context
                )
            }
        )
    }

    // Content is shown until the first state arrives. After that, each State is converted through
    // mapToUiState.
    val content = viewModel.states.observeAsUiState(
        SelectAccountUiState.Content,
        SelectAccount.State::mapToUiState
    )

    SelectAccountScreen(
        state = content.value,
        notices = notices,
        processType = processType,
        productType = config.productType,
        config = config.remoteConfig,
        accounts = accounts,
        isSelectable = config.showServices,
        showFooter = config.showNewAccountInformer,
        onBack = onBack,
        onCreateAccount = remember(viewModel, processId, processTitle, newAccount, processType) {
            {
                // The surrounding remember is keyed on every value this lambda captures. Leaving
                // one out would keep sending an action built from stale arguments.
                viewModel.handleAction(
                    SelectAccount.Action.CreateNewAccount(processId, processTitle, newAccount, processType)
                )
            }
        },
        onSelectAccount = remember(viewModel, processType, processId, time) {
            { migrationId: String ->
                viewModel.handleAction(
                    SelectAccount.Action.SelectAccount(migrationId, processType, processId, time)
                )
            }
        }
    )

    // The dialog is composed only while the flag is true. Its positive button sends RestartProcess
    // without clearing the flag.
    if (showExpireDialog) {
        ExpireDialog(
            resourceMapper = resourceMapper,
            processType = processType,
            onPositiveClick = {
                viewModel.handleAction(SelectAccount.Action.RestartProcess)
            },
            onDismissRequest = {
                showExpireDialog = false
            }
        )
    }

    // The constant key means this runs once each time the composable enters composition, and
    // recompositions do not repeat it.
    LaunchedEffect(null) {
        // The analytics class receives the effect's CoroutineScope but only sends one action
        // through the view model.
        SelectAccountScreenAnalytics(viewModel, processType).invoke(this)
    }
}
