/*
 * Reduces phone-code confirmation actions, dispatching on whether a confirm request is running. In
 * Content, a code with all its digits starts Progress and the confirm request, and a retry clears
 * the code and asks for a resend. In Progress, the confirm result returns to Content with the
 * code, and any other action is handled as in Content. Help, forgot and restart go out as effects
 * through handleCommon, with the state kept.
 */
package ru.evtatia.sdk.auth.phone.confirm.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm.Action
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class PhoneConfirmBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (PhoneConfirm.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: PhoneConfirmInteractor,
) : (State, Action) -> Out<State, Action> {

    /**
     * The when has no else branch, so Content and Progress are the only states.
     */
    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Content -> handleContent(state, action)
        is State.Progress -> handleProgress(state, action)
    }

    private fun handleContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        // the code goes to the server once it has all its digits
        is Action.CodeChanged -> when {
            // Example: with codeLength 6, the code "123" stays in Content and is shown, and no
            // request is made.
            action.code.length < action.codeLength -> Out(State.Content(action.code)) {
                input { showState(this.state) }
            }
            // The deadline is checked only on a full code, so "123456" with expireAt in the past
            // shows the dialog and keeps the code.
            action.expireAt.isBefore(OffsetDateTime.now()) -> Out(State.Content(action.code)) {
                input { showState(this.state) }
                output { showEffect(PhoneConfirm.Effect.ShowExpireDialog) }
            }
            else -> Out(State.Progress(action.code)) {
                // Progress keeps the code so the result can restore it. The screen and the request
                // are both pending.
                input { showState(this.state) }
                input { interactor.confirm(action.processId, action.code) }
            }
        }
        is Action.Retry -> Out(State.Content()) {
            // The typed code and any error are cleared before the resend. Its result arrives as
            // RetrySuccess or RetryFailure while still in Content.
            input { showState(this.state) }
            input { interactor.resend(action.processId) }
        }
        is Action.RetrySuccess -> Out(state) {
            // The state is kept and not shown again; the effect carries the process returned by
            // the resend.
            input(source)
            output { showEffect(PhoneConfirm.Effect.CodeResent(action.process)) }
        }
        is Action.RetryFailure -> Out(state) {
            input(source)
            output { showEffect(PhoneConfirm.Effect.ShowFailure(action.failure)) }
        }
        else -> handleCommon(state, action)
    }

    private fun handleProgress(state: State.Progress, action: Action): Out<State, Action> = when (action) {
        is Action.ConfirmSuccess -> Out(State.Content(state.confirmCode)) {
            // Content gets the code back from Progress before the next step is announced.
            input { showState(this.state) }
            output { showEffect(PhoneConfirm.Effect.ShowNextStep(action.process)) }
        }
        // a wrong code stays on the screen as its error; other failures are shown as notices
        is Action.ConfirmFailure -> if (action.failure is FeatureFailure) {
            Out(State.Content(state.confirmCode, action.failure)) { input { showState(this.state) } }
        } else {
            // Any other Failure, such as a TechnicalFailure from the interactor, keeps the code
            // without an error and becomes ShowFailure.
            Out(State.Content(state.confirmCode)) {
                input { showState(this.state) }
                output { showEffect(PhoneConfirm.Effect.ShowFailure(action.failure)) }
            }
        }
        // an action of the screen cancels the running request: the code goes back to the content
        else -> handleContent(State.Content(state.confirmCode), action)
    }

    /**
     * Keeps the state unshown and waits on source; the action decides which effect, if any, goes
     * out.
     */
    private fun handleCommon(state: State, action: Action): Out<State, Action> = Out(state) {
        input(source)
        // Any other action adds no effect and only waits for the next one, such as a
        // ConfirmSuccess that arrives after a screen action left Progress.
        when (action) {
            is Action.ShowHelp -> output { showEffect(PhoneConfirm.Effect.ShowHelp) }
            is Action.Forgot -> output { showEffect(PhoneConfirm.Effect.ShowForgot(action.processType, action.processId)) }
            is Action.RestartProcess -> output { showEffect(PhoneConfirm.Effect.RestartProcess) }
            else -> Unit
        }
    }
}
