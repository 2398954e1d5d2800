/*
 * Sends the screen-view analytics action for the given process type when invoked. The controller
 * calls it once from a LaunchedEffect.
 */
package ru.evtatia.sdk.auth.select.presentation

import kotlinx.coroutines.CoroutineScope
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.march.RuntimeViewModel

internal class SelectAccountScreenAnalytics constructor(
    private val model: RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>,
    private val type: ProcessType
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is ignored, and each invocation sends exactly one SendAnalyticsForScreen
     * action.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.handleAction(
            SelectAccount.Action.SendAnalyticsForScreen(type)
        )
    }
}
