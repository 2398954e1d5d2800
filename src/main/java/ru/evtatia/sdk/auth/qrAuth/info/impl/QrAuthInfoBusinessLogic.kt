/*
 * Reduces each QR sign-in action and the current state into a next state plus work to run.
 * LoadInfo and Accept set Loading and start two inputs, one showing it and one making the request,
 * whose outcome returns as a Success or Failure action; the private helpers copy processId and
 * info from whatever state is current into the next one. Each effect is followed by input(source),
 * which waits for the next action.
 */
package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.Action
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/** Loads the info of the QR sign-in process, accepts it or closes; an action of the screen ends a pending request. */
class QrAuthInfoBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (QrAuthInfo.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: QrAuthInfoInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.LoadInfo -> Out(State.Loading(action.processId)) {
            input { ShowLoadingStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
            // After a failed load the retry variant runs; from any other state the plain load
            // runs.
            input {
                if (state is State.ErrorInfo) {
                    LoadInfoRetryLambda(this@QrAuthInfoBusinessLogic, action)() as Action
                } else {
                    LoadInfoLambda(this@QrAuthInfoBusinessLogic, action)() as Action
                }
            }
        }
        is Action.Accept -> Out(State.Loading(action.processId, state.info())) {
            input { ShowLoadingStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
            input { AcceptLambda(this@QrAuthInfoBusinessLogic, action)() as Action }
        }
        is Action.Close -> Out(state) {
            // Close leaves the state as it is; only the effect chosen differs by state.
            output(
                when (state) {
                    is State.ErrorInfo -> CloseScreenEffectLambda(this@QrAuthInfoBusinessLogic)
                    is State.ErrorAccept -> CloseScreenOnceLambda(this@QrAuthInfoBusinessLogic)
                    else -> CloseScreenLambda(this@QrAuthInfoBusinessLogic)
                }
            )
            input(source)
        }
        is Action.LoadInfoSuccess -> Out(State.Content(state.processId(), action.info)) { input { showState(this.state) } }
        is Action.LoadInfoFailure -> Out(State.ErrorInfo(state.processId(), action.failure)) { input { showState(this.state) } }
        is Action.AcceptSuccess -> Out(state) {
            output(ShowSuccessEffectLambda(this@QrAuthInfoBusinessLogic))
            input(source)
        }
        // A refused process can't be accepted again: the failure screen; else the accept can be retried
        is Action.AcceptFailure -> if (action.failure is FeatureFailure) {
            Out(state) {
                output(ShowFailureEffectLambda(this@QrAuthInfoBusinessLogic, action))
                input(source)
            }
        } else {
            // ErrorInfo has no info, so orEmpty keeps the ErrorAccept text non-null when an accept
            // fails from there.
            Out(State.ErrorAccept(state.processId(), state.info().orEmpty(), action.failure)) {
                input { ShowErrorAcceptStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
            }
        }
    }

    /**
     * Exhaustive over the four states, so a new State subclass fails to compile until it is added
     * here and in info().
     */
    private fun State.processId(): String = when (this) {
        is State.Loading -> processId
        is State.Content -> processId
        is State.ErrorInfo -> processId
        is State.ErrorAccept -> processId
    }

    private fun State.info(): String? = when (this) {
        is State.Loading -> info
        is State.Content -> info
        is State.ErrorInfo -> null
        is State.ErrorAccept -> info
    }
}
