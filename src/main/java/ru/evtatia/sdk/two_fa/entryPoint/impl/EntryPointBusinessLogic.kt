/*
 * Reduces the start of the flow: each action, whatever the current state, yields the next state
 * plus the calls to run after it. Reload goes back to Init, shows it and asks the interactor for
 * the session types. The interactor answers with ContentLoaded, which raises the ShowSession
 * effect, or with LoadFailed, which shows the error state.
 */
package ru.evtatia.sdk.two_fa.entryPoint.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint.Action
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint.State

/** Opens the first way to confirm once the server has named them; shows the failure otherwise. */
internal class EntryPointBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (EntryPoint.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: EntryPointInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.ContentLoaded -> Out(state) {
            // Keeps the state and emits the session types as an effect, then waits on source
            // instead of showing the state again.
            output { showEffect(EntryPoint.Effect.ShowSession(action.sessionTypes)) }
            input(source)
        }
        is Action.LoadFailed -> Out(State.InitialError(state.processId(), action.failure)) {
            input { showState(this.state) }
        }
        Action.Reload -> Out(State.Init(state.processId())) {
            input { showState(this.state) }
            // Reads the id from the new Init state, which processId() copied from whichever state
            // came before.
            input { interactor.getContent(this.state.processId) }
        }
    }

    private fun State.processId() = when (this) {
        is State.Init -> processId
        is State.InitialError -> processId
    }
}
