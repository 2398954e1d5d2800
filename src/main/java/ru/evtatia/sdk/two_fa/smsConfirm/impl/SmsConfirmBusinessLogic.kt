/*
 * Reduces SMS confirmation like the phone-call reducer but without the switch to another way: it
 * logs each action, then picks a handler by state and action. A sent code opens Content and a full
 * code moves to Confirm. The server's answer raises Confirmed or goes to Error, and Resend starts
 * over from Init. Unexpected actions keep the state and show it again.
 */
package ru.evtatia.sdk.two_fa.smsConfirm.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Action
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.State

/** Moves the SMS confirmation on each action: code sent, typed, checked, refused or confirmed. */
internal class SmsConfirmBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (SmsConfirm.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: SmsConfirmInteractor,
    private val analyticsLogger: SmsConfirmAnalyticsLogger? = null,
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
     * Waits for the answer to the send request: Content with an empty code on success,
     * InitialError on failure.
     */
    private fun handleInit(state: State.Init, action: Action): Out<State, Action> = when (action) {
        is Action.SessionStarted -> Out(State.Content(state.processId, action.session)) {
            input(SmsConfirmBusinessLogicHandleContentClosure4x1(this@SmsConfirmBusinessLogic, this))
        }
        is Action.StartSessionFailed -> Out(State.InitialError(state.processId, action.failure)) {
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    private fun handleInitialError(state: State.InitialError, action: Action): Out<State, Action> = when (action) {
        // Retrying after a failed first send shows Init and asks for a new code with the same
        // process id.
        Action.Resend -> Out(State.Init(state.processId)) {
            input { showState(this.state) }
            input { interactor.startAuthSession(state.processId) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * ConfirmCode moves to Confirm with the progress flag on, keeping the code being checked;
     * Resend returns to Init.
     */
    private fun handleContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> Out(state.copy(confirmCode = action.code)) {
            input(SmsConfirmBusinessLogicHandleContentClosure4x1(this@SmsConfirmBusinessLogic, this))
            // Checks the typed code against the session's length: with codeLength 6, "12345" gives
            // CodeIncomplete, which falls to the last branch, and "123456" gives
            // ConfirmCode("123456").
            input { interactor.checkCode(action.code, state.session.codeLength) }
        }
        is Action.ConfirmCode -> Out(State.Confirm(state.processId, state.session, action.code)) {
            input(SmsConfirmBusinessLogicHandleContentClosure2x1(this@SmsConfirmBusinessLogic, this))
            input(SmsConfirmBusinessLogicHandleContentClosure2x2(this@SmsConfirmBusinessLogic, state, action))
        }
        Action.Resend -> Out(State.Init(state.processId)) {
            input(SmsConfirmBusinessLogicHandleContentClosure3x1(this@SmsConfirmBusinessLogic, this))
            input(SmsConfirmBusinessLogicHandleContentClosure3x2(this@SmsConfirmBusinessLogic, state))
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * Any action other than the two answers is ignored during a check; success raises Confirmed
     * and then waits on source without showing the state again.
     */
    private fun handleConfirm(state: State.Confirm, action: Action): Out<State, Action> = when (action) {
        Action.ConfirmSuccess -> Out(state) {
            output { showEffect(SmsConfirm.Effect.Confirmed) }
            input(source)
        }
        is Action.ConfirmFailed -> Out(
            State.Error(
                processId = state.processId,
                session = state.session.copy(attemptsLeft = action.attemptsLeft),
                confirmCode = state.confirmCode,
                failure = action.failure,
            )
        ) {
            // Shows Error: after ConfirmFailed(failure, 1) the session holds attemptsLeft = 1 and
            // the refused code stays.
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * After a refusal, typing returns to Content with the new code and no failure, and Resend
     * starts over from Init.
     */
    private fun handleError(state: State.Error, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> Out(State.Content(state.processId, state.session, action.code)) {
            input(SmsConfirmBusinessLogicHandleErrorClosure1x1(this@SmsConfirmBusinessLogic, this))
            input(SmsConfirmBusinessLogicHandleErrorClosure1x2(this@SmsConfirmBusinessLogic, action, state))
        }
        Action.Resend -> Out(State.Init(state.processId)) {
            input(SmsConfirmBusinessLogicHandleErrorClosure2x1(this@SmsConfirmBusinessLogic, this))
            input(SmsConfirmBusinessLogicHandleErrorClosure2x2(this@SmsConfirmBusinessLogic, state))
        }
        else -> Out(state) { input { showState(this.state) } }
    }
}
