/*
 * Maps each state and action to an Out: the next state, plus the sources whose first result
 * RuntimeViewModel takes as the next action. Most branches add an input calling showState, which
 * publishes the state and then waits for the user's next action. Branches that need the server add
 * an interactor call beside it, and the first source to return wins while the rest are cancelled.
 * An action a state does not handle leaves the state as it is and redraws it.
 */
package ru.evtatia.sdk.two_fa.emailConfirm.presentation.impl

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.Action
import ru.evtatia.sdk.two_fa.emailConfirm.EmailConfirm.State

/** Moves the e-mail confirmation on each action: code sent, typed, checked, refused or confirmed. */
internal class EmailConfirmBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (EmailConfirm.Effect) -> Unit,
    val source: suspend () -> Action,
    val interactor: EmailConfirmInteractor,
    private val analyticsLogger: EmailConfirmAnalyticsLogger? = null,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Analytics sees every pair before dispatch, even the actions the state then ignores.
        analyticsLogger?.invoke(state, action)
        return when (state) {
            is State.Init -> handleInitState(state, action)
            is State.InitialError -> handleInitialErrorState(state, action)
            is State.Content -> handleContentState(state, action)
            is State.Confirm -> handleConfirmState(state, action)
            is State.Error -> handleErrorState(state, action)
        }
    }

    /**
     * Init leaves only on the session result; any other action just redraws Init.
     */
    private fun handleInitState(state: State.Init, action: Action): Out<State, Action> = when (action) {
        is Action.SessionStarted -> Out(State.Content(state.processId, action.session)) {
            // A started session opens Content with an empty code and the button off.
            input(EmailConfirmBusinessLogicHandleContentStateClosure2x1(this@EmailConfirmBusinessLogic, this))
        }
        is Action.StartSessionFailed -> Out(State.InitialError(state.processId, action.failure)) {
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    private fun handleInitialErrorState(state: State.InitialError, action: Action): Out<State, Action> =
        when (action) {
            // Resend draws Init and requests a new session together; whichever of the two returns
            // first is handled next.
            Action.Resend -> Out(State.Init(state.processId)) {
                input { showState(this.state) }
                input { interactor.startAuthSession(state.processId) }
            }
            else -> Out(state) { input { showState(this.state) } }
        }

    private fun handleContentState(state: State.Content, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> Out(state.copy(confirmCode = action.confirmCode)) {
            input(EmailConfirmBusinessLogicHandleContentStateClosure2x1(this@EmailConfirmBusinessLogic, this))
            // Each keystroke stores the code and checks its length beside the redraw. The check
            // returns at once, so it wins unless a user action is already queued.
            input { interactor.validateCode(action.confirmCode, state.session.codeLength) }
        }
        is Action.CodeValidated -> Out(state.copy(isConfirmEnabled = action.isValid)) {
            // The check result only toggles the button; the stored code is unchanged.
            input(EmailConfirmBusinessLogicHandleContentStateClosure2x1(this@EmailConfirmBusinessLogic, this))
        }
        // Confirm freezes the typed code and session with the progress on; the second source
        // receives the Content being left.
        Action.Confirm -> Out(State.Confirm(state.processId, state.session, state.confirmCode)) {
            input(EmailConfirmBusinessLogicHandleContentStateClosure3x1(this@EmailConfirmBusinessLogic, this))
            input(EmailConfirmBusinessLogicHandleContentStateClosure3x2(this@EmailConfirmBusinessLogic, state))
        }
        // Resend drops the typed code and session and restarts at Init.
        Action.Resend -> Out(State.Init(state.processId)) {
            input(EmailConfirmBusinessLogicHandleContentStateClosure5x1(this@EmailConfirmBusinessLogic, this))
            input(EmailConfirmBusinessLogicHandleContentStateClosure5x2(this@EmailConfirmBusinessLogic, state))
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    /**
     * Only the server's answer moves Confirm on; other actions redraw it unchanged.
     */
    private fun handleConfirmState(state: State.Confirm, action: Action): Out<State, Action> = when (action) {
        // Success keeps the state and sends Confirmed through an output, which never yields an
        // action, while source waits for the next user action.
        Action.ConfirmSuccess -> Out(state) {
            output { showEffect(EmailConfirm.Effect.Confirmed) }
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
            // The failure's attemptsLeft replaces the session's count and the progress goes off;
            // only typing or Resend leaves Error.
            input { showState(this.state) }
        }
        else -> Out(state) { input { showState(this.state) } }
    }

    private fun handleErrorState(state: State.Error, action: Action): Out<State, Action> = when (action) {
        is Action.CodeChanged -> Out(State.Content(state.processId, state.session, action.confirmCode)) {
            input(EmailConfirmBusinessLogicHandleErrorStateClosure2x1(this@EmailConfirmBusinessLogic, this))
            input(EmailConfirmBusinessLogicHandleErrorStateClosure1x1(this@EmailConfirmBusinessLogic, action, state))
        }
        Action.Resend -> Out(State.Init(state.processId)) {
            input(EmailConfirmBusinessLogicHandleErrorStateClosure4x1(this@EmailConfirmBusinessLogic, this))
            input(EmailConfirmBusinessLogicHandleErrorStateClosure4x2(this@EmailConfirmBusinessLogic, state))
        }
        else -> Out(state) { input { showState(this.state) } }
    }
}
