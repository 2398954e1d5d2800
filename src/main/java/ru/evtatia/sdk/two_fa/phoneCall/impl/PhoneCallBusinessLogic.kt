/*
 * Reduces the phone-call confirmation: it logs each action, then picks a handler by the current
 * state, and that handler picks a branch by the action. A started call leads to Content, a full
 * code to Confirm, and the server's answer to the Confirmed effect or to Error. Resend goes back
 * to Init with a new call. In every state, an action the handler does not expect keeps the state
 * and shows it again.
 */
package ru.evtatia.sdk.two_fa.phoneCall.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.Action
import ru.evtatia.sdk.two_fa.phoneCall.PhoneCall.State

/** Moves the phone-call confirmation on each action: call made, digits typed, checked, refused or confirmed. */
internal class PhoneCallBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (PhoneCall.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: PhoneCallInteractor,
    private val analyticsLogger: PhoneCallAnalyticsLogger? = null,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Logging runs before the transition, so the logged actions are counted even when the
        // current state ignores them.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Init -> handleInit(state, action)
            is State.InitialError -> handleInitialError(state, action)
            is State.Content -> handleContent(state, action)
            is State.Confirm -> handleConfirm(state, action)
            is State.Error -> handleError(state, action)
        }
    }

    /**
     * Init waits for the answer to the call request: success opens Content with an empty code and
     * the progress flag off, and failure moves to InitialError with no session.
     */
    private fun handleInit(state: State.Init, action: Action): Out<State, Action> = when (action) {
        is Action.SessionStarted -> Out(State.Content(state.processId, action.session, state.nextSessionType)) {
            input(PhoneCallBusinessLogicHandleContentClosure4x1(this@PhoneCallBusinessLogic, this))
        }
        is Action.StartSessionFailed ->
            Out(State.InitialError(state.processId, state.nextSessionType, action.failure)) {
                input { showState(this.state) }
            }
        else -> Out(state) { input { showState(this.state) } }
    }

    private fun handleInitialError(state: State.InitialError, action: Action): Out<State, Action> = when (action) {
        // Only Resend leaves InitialError: it goes back to Init, shows it and asks for a new call
        // under the same process id.
        Action.Resend -> Out(State.Init(state.processId, state.nextSessionType)) {
            input { showState(this.state) }
            input { interactor.startAuthSession(state.processId) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * While the code is typed, ConfirmCode moves to Confirm with the progress flag on and Resend
     * returns to Init. CodeIncomplete falls to the last branch, which only shows the state again.
     */
    private fun handleContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> Out(state.copy(confirmCode = action.code)) {
            input(PhoneCallBusinessLogicHandleContentClosure4x1(this@PhoneCallBusinessLogic, this))
            input(PhoneCallBusinessLogicHandleContentClosure1x1(this@PhoneCallBusinessLogic, action, state))
        }
        is Action.ConfirmCode ->
            Out(State.Confirm(state.processId, state.session, state.nextSessionType, action.code)) {
                input(PhoneCallBusinessLogicHandleContentClosure2x1(this@PhoneCallBusinessLogic, this))
                input(PhoneCallBusinessLogicHandleContentClosure2x2(this@PhoneCallBusinessLogic, state, action))
            }
        Action.Resend -> Out(State.Init(state.processId, state.nextSessionType)) {
            input(PhoneCallBusinessLogicHandleContentClosure3x1(this@PhoneCallBusinessLogic, this))
            input(PhoneCallBusinessLogicHandleContentClosure3x2(this@PhoneCallBusinessLogic, state))
        }
        // Switching ways leaves the state untouched here; the screen is left only once
        // NextSessionSelected raises ShowNextSession.
        Action.GoToNextSession -> Out(state) {
            input(PhoneCallBusinessLogicHandleContentClosure5x1(this@PhoneCallBusinessLogic, state))
        }
        is Action.NextSessionSelected -> Out(state) {
            output { showEffect(PhoneCall.Effect.ShowNextSession(action.sessionType)) }
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * During the check, any action other than the two answers is ignored, so a code typed
     * meanwhile is not kept. Success raises Confirmed and then only waits on source, without
     * showing the state again.
     */
    private fun handleConfirm(state: State.Confirm, action: Action): Out<State, Action> = when (action) {
        Action.ConfirmSuccess -> Out(state) {
            output { showEffect(PhoneCall.Effect.Confirmed) }
            input(source)
        }
        is Action.ConfirmFailed -> Out(
            State.Error(
                processId = state.processId,
                session = state.session.copy(attemptsLeft = action.attemptsLeft),
                nextSessionType = state.nextSessionType,
                confirmCode = state.confirmCode,
                failure = action.failure,
            )
        ) {
            // Shows Error: after ConfirmFailed(failure, 2) the session reports attemptsLeft = 2
            // and the refused code stays in the state.
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * Typing after a refusal goes back to Content with the new code and drops the failure.
     */
    private fun handleError(state: State.Error, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged ->
            Out(State.Content(state.processId, state.session, state.nextSessionType, action.code)) {
                input(PhoneCallBusinessLogicHandleErrorClosure1x1(this@PhoneCallBusinessLogic, this))
                input(PhoneCallBusinessLogicHandleErrorClosure1x2(this@PhoneCallBusinessLogic, action, state))
            }
        Action.Resend -> Out(State.Init(state.processId, state.nextSessionType)) {
            input { showState(this.state) }
            input { interactor.startAuthSession(state.processId) }
        }
        Action.GoToNextSession -> Out(state) {
            // The interactor answers NextSessionSelected, using SMS when nextSessionType is null.
            input { interactor.nextAvailableSessionOption(nextSessionType = state.nextSessionType) }
        }
        is Action.NextSessionSelected -> Out(state) {
            output { showEffect(PhoneCall.Effect.ShowNextSession(action.sessionType)) }
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }
}
