/*
 * Reduces each nickname action to the next state and the steps that follow, and every branch shows
 * the new state. Submit also calls the interactor, and the Action it returns is reduced here next.
 * A success or failure answer clears progress and is also sent to the host as an effect, through
 * output, whose block returns no action.
 */
package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.auth.nickname.Nickname.Action
import ru.evtatia.sdk.auth.nickname.Nickname.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class NicknameBusinessLogic(
    private val shows: suspend (State) -> Action,
    private val show: suspend (Nickname.Effect) -> Unit,
    private val ins: suspend () -> Action,
    private val interactor: NicknameInteractor,
    private val logger: NicknameAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    /**
     * The logger sees the state as it was before this action, with the action itself.
     */
    override fun invoke(state: State, action: Action): Out<State, Action> {
        logger?.invoke(state, action)
        // Content is State's only subclass, so the cast holds; a new State subclass would make it
        // throw ClassCastException.
        val content = state as State.Content
        return when (action) {
            // An action from the screen ends a pending request (the runtime cancels it), so the progress too
            is Action.NicknameChanged -> Out(Nickname.State.Content(action.nickname)) { input { shows(this.state) } }
            is Action.Submit -> Out(content.copy(progress = true)) {
                input { shows(this.state) }
                // content.nickname is the nickname before this action, which is also the new
                // state's, since copy changes only progress; the interactor's Action is reduced
                // next.
                input { interactor.displayName(action.accessToken, content.nickname) }
            }
            is Action.SetNicknameSuccess -> Out(content.copy(progress = false)) {
                input { shows(this.state) }
                // Progress is cleared before the success is reported, so the field is editable
                // again in the shown state.
                output { show(Nickname.Effect.ShowSuccess(action.account)) }
            }
            is Action.SetNicknameFail -> Out(content.copy(progress = false)) {
                input { shows(this.state) }
                output { show(Nickname.Effect.ShowError(action.failure)) }
            }
        }
    }
}
