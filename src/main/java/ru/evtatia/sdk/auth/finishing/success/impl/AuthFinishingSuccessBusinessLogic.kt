/*
 * Reduces the last step after sign-in: Acquire fetches the access token, and its success chains
 * straight into loading the application info. Content then waits for the user to grant or reject.
 * Reply actions are handled in any state, while Access and Reject count only in Content. Every
 * pair is first reported to the optional analytics logger.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.Action
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class AuthFinishingSuccessBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (AuthFinishingSuccess.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: AuthFinishingSuccessInteractor,
    private val analyticsLogger: AuthFinishingAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Logged with the state before the transition, for every action, including the ones that
        // end up ignored.
        analyticsLogger?.invoke(state, action)
        return when {
            action is Action.Acquire -> Out(State.Progress) {
                input { showState(this.state) }
                input { interactor.acquire(action.processId) }
            }
            // A new token goes straight into the application info request, and Progress stays on
            // screen.
            action is Action.AcquireSuccess -> load(action.accessToken)
            action is Action.AcquireFailure -> Out(State.ErrorAcquire(action.failure)) { input { showState(this.state) } }
            action is Action.LoadApplicationInfo -> load(action.accessToken)
            action is Action.LoadApplicationInfoSuccess -> Out(State.Content(action.applicationInfo, action.accessToken)) {
                input { showState(this.state) }
            }
            // The token travels with the failure so that ErrorAccount can offer a reload without
            // acquiring again.
            action is Action.LoadApplicationInfoFailure -> Out(State.ErrorAccount(action.accessToken, action.failure)) {
                input { showState(this.state) }
            }
            // Grant and reject act only from Content, which holds the token; in other states the
            // final branch drops them.
            action is Action.Access && state is State.Content -> Out(state) {
                output { showEffect(AuthFinishingSuccess.Effect.Success(state.accessToken)) }
                input(source)
            }
            action is Action.Reject && state is State.Content -> Out(state) {
                output { showEffect(AuthFinishingSuccess.Effect.Rejected) }
                input(source)
            }
            else -> Out(state) { input(source) }
        }
    }

    /**
     * Shared by AcquireSuccess and LoadApplicationInfo: shows Progress and requests the info for
     * accessToken.
     */
    private fun load(accessToken: String): Out<State, Action> = Out(State.Progress) {
        input { showState(this.state) }
        input { interactor.loadApplicationInfo(accessToken) }
    }
}
