/*
 * Reduces a (State, Action) pair to an Out holding the next state and the blocks to run. Each
 * branch first passes the state to showState. It then either calls the interactor, whose resulting
 * Action is handed to input, or emits an Effect through showEffect. The only state shared across
 * calls is the one passed in with each action.
 */
package ru.evtatia.sdk.auth.auxToken.impl

import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.Action
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/** Issues the token once the application's info is shown; without the info, the same action loads it again. */
internal class AuxTokenIssueBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (AuxTokenIssue.Effect) -> Unit,
    private val interactor: AuxTokenIssueInteractor,
) : (State, Action) -> Out<State, Action> {

    /**
     * IssueAuxToken branches on the state. From AuxAuthorizationInfo it moves to IssuingToken with
     * the same account and application info. While already IssuingToken, it issues again. In the
     * loading or error state it reloads the info instead of issuing.
     */
    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.IssueAuxToken -> when (state) {
            is State.AuxAuthorizationInfo -> issue(State.IssuingToken(state.account, state.applicationInfo), action)
            is State.IssuingToken -> issue(state, action)
            else -> Out(State.LoadingAuxAuthorizationInfo) {
                input { showState(this.state) }
                input { interactor.info(action) }
            }
        }
        is Action.AuxAuthorizationInfoSuccess -> Out(State.AuxAuthorizationInfo(action.account, action.applicationInfo)) {
            input { showState(this.state) }
        }
        is Action.AuxAuthorizationInfoFailure -> Out(State.AuxAuthorizationInfoError(action.failure)) {
            input { showState(this.state) }
        }
        is Action.IssueAuxTokenSuccess -> Out(state) {
            input { showState(this.state) }
            output { showEffect(AuxTokenIssue.Effect.AuxTokenIssued(action.token)) }
        }
        is Action.IssueAuxTokenFailure -> Out((state as State.IssuingToken).run { State.AuxAuthorizationInfo(account, applicationInfo) }) {
            input { showState(this.state) }
            output { showEffect(AuxTokenIssue.Effect.AuxTokenIssueFailed(action.failure)) }
        }
    }

    /**
     * Shared by both issuing paths: it shows IssuingToken first and then runs the issue request.
     */
    private fun issue(issuing: State.IssuingToken, action: Action.IssueAuxToken) = Out<State, Action>(issuing) {
        input { showState(this.state) }
        input { interactor.issue(action) }
    }
}
