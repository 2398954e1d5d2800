package ru.evtatia.sdk.auth.qrAuth.info.impl

import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.Action
import ru.evtatia.sdk.auth.qrAuth.info.QrAuthInfo.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

class QrAuthInfoBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (QrAuthInfo.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: QrAuthInfoInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Loading -> when (action) {
            is Action.LoadInfo -> Out(State.Loading(action.processId)) {
                input { ShowLoadingStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
                input { LoadInfoLambda(this@QrAuthInfoBusinessLogic, action)() as Action }
            }
            is Action.LoadInfoSuccess -> Out(State.Content(state.processId, action.info)) { input { showState(this.state) } }
            is Action.LoadInfoFailure -> Out(State.ErrorInfo(state.processId, action.failure)) { input { showState(this.state) } }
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
                Out(State.ErrorAccept(state.processId, state.info.orEmpty(), action.failure)) {
                    input { ShowErrorAcceptStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
                }
            }
            else -> Out(state) { input(source) }
        }
        is State.Content -> when (action) {
            is Action.Accept -> accept(action, state.info)
            is Action.Close -> Out(state) {
                output(CloseScreenLambda(this@QrAuthInfoBusinessLogic))
                input(source)
            }
            else -> Out(state) { input(source) }
        }
        is State.ErrorInfo -> when (action) {
            is Action.LoadInfo -> Out(State.Loading(action.processId)) {
                input { ShowLoadingStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
                input { LoadInfoRetryLambda(this@QrAuthInfoBusinessLogic, action)() as Action }
            }
            is Action.Close -> Out(state) {
                output(CloseScreenEffectLambda(this@QrAuthInfoBusinessLogic))
                input(source)
            }
            else -> Out(state) { input(source) }
        }
        is State.ErrorAccept -> when (action) {
            is Action.Accept -> accept(action, state.info)
            is Action.Close -> Out(state) {
                output(CloseScreenOnceLambda(this@QrAuthInfoBusinessLogic))
                input(source)
            }
            else -> Out(state) { input(source) }
        }
    }

    private fun accept(action: Action.Accept, info: String): Out<State, Action> =
        Out(State.Loading(action.processId, info)) {
            input { ShowLoadingStateLambda(this@QrAuthInfoBusinessLogic, this)() as Action }
            input { AcceptLambda(this@QrAuthInfoBusinessLogic, action)() as Action }
        }
}
