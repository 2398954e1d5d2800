/*
 * Reduces ESIA sign-in actions without reading the current state: Open moves to Waiting and Cancel
 * to Empty, and each shows the new state and emits an effect, Open or Finish.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.impl

import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.Action
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class EsiaBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (Esia.Effect) -> Unit,
    private val source: suspend () -> Action,
) : (State, Action) -> Out<State, Action> {

    /**
     * Both actions are handled the same way from either state.
     */
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        Action.Open -> Out(State.Waiting) {
            input { showState(this.state) }
            output { showEffect(Esia.Effect.Open) }
        }
        Action.Cancel -> Out(State.Empty) {
            input { showState(this.state) }
            output { showEffect(Esia.Effect.Finish) }
        }
    }
}
