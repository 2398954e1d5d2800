/*
 * Handles the wait screen's only action: Close keeps the state, emits the Close effect and waits
 * on source for the next action; with no showState, this logic never redraws the state.
 */
package ru.evtatia.sdk.auth.waitConfirm.impl

import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation.Action
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class WaitConfirmationBusinessLogic(
    private val showEffect: suspend (WaitConfirmation.Effect) -> Unit,
    private val source: suspend () -> Action,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        Action.Close -> Out(state) {
            output { showEffect(WaitConfirmation.Effect.Close) }
            input(source)
        }
    }
}
