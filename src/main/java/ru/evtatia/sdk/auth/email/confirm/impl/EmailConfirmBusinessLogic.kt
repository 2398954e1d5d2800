/*
 * Reduces the e-mail code confirmation screen: each pair of state and action yields the next state
 * together with the work to run, built as an Out. Invalid and Valid share one editing handler,
 * keyed on the code and the offers flag. Progress reacts itself only to the confirm reply and
 * sends any other action back through the editing handler as Valid. Requests go through
 * EmailConfirmInteractor, whose reply becomes the next action, while showState and source also
 * return the following action.
 */
package ru.evtatia.sdk.auth.email.confirm.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.Action
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/**
 * Used as a plain function of state and action with no changing fields; every transition is
 * carried in the returned Out.
 */
internal class EmailConfirmBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (EmailConfirm.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: EmailConfirmInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Invalid -> handleEditing(state.code, state.offersIsChecked, state, action)
        is State.Valid -> handleEditing(state.code, state.offersIsChecked, state, action)
        is State.Progress -> handleProgress(state, action)
    }

    /**
     * The callers take code and offers out of Invalid or Valid, so this handler need not branch on
     * the subtype for them. With a limit of 6, the code 12345 gives Invalid and 123456 gives
     * Valid; a longer code is Invalid too, and any new code drops the stored error.
     */
    private fun handleEditing(code: String, offers: Boolean, state: State, action: Action): Out<State, Action> =
        when (action) {
            // the code can be confirmed once it has all its characters
            is Action.CodeChanged -> show(
                if (action.code.length == action.limit) State.Valid(action.code, offers) else State.Invalid(action.code, offers)
            )
            is Action.OffersChecked -> show(
                when (state) {
                    is State.Valid -> state.copy(offersIsChecked = action.isChecked)
                    else -> State.Invalid(code, action.isChecked, (state as? State.Invalid)?.error)
                }
            )
            is Action.CheckExpiration -> when {
                // Expiry is checked first, so an expired process shows the dialog even with a full
                // code; the state stays as it is.
                action.expireAt.isBefore(OffsetDateTime.now()) -> Out(state) {
                    input(source)
                    output { showEffect(EmailConfirm.Effect.ShowExpireDialog) }
                }
                // A code that is not of full length makes the confirm trigger do nothing.
                state !is State.Valid -> Out(state) { input(source) }
                else -> Out(State.Progress(code, offers)) {
                    // Both the state display and the confirm request feed actions back; the
                    // request's reply comes as ConfirmSuccess or ConfirmFailure and is handled in
                    // handleProgress.
                    input { showState(this.state) }
                    input { interactor.confirm(action.processId, code) }
                }
            }
            is Action.Retry -> Out(State.Invalid(offersIsChecked = offers)) {
                // Retry resets to an empty Invalid code but keeps the offers flag; the resend
                // reply comes back as RetrySuccess or RetryFailure, which the editing states
                // handle.
                input { showState(this.state) }
                input { interactor.resend(action.processId) }
            }
            is Action.RetrySuccess -> Out(state) {
                // Resend replies leave the state unchanged and only raise an effect.
                input(source)
                output { showEffect(EmailConfirm.Effect.CodeResent(action.process)) }
            }
            is Action.RetryFailure -> Out(state) {
                input(source)
                output { showEffect(EmailConfirm.Effect.ShowFailure(action.failure)) }
            }
            else -> Out(state) {
                // Actions with no state change of their own: the navigation ones raise their
                // effect, and the rest are dropped, such as SendAnalyticsForScreen or a confirm
                // reply that arrives outside Progress.
                input(source)
                when (action) {
                    is Action.ShowHelp -> output { showEffect(EmailConfirm.Effect.ShowHelp) }
                    is Action.Forgot -> output { showEffect(EmailConfirm.Effect.ShowForgot(action.processType, action.processId)) }
                    is Action.ToEmailEntered -> output { showEffect(EmailConfirm.Effect.ToEmailEntered) }
                    is Action.RestartProcess -> output { showEffect(EmailConfirm.Effect.RestartProcess) }
                    else -> Unit
                }
            }
        }

    /**
     * Progress holds no error, so leaving it through any branch builds a fresh Valid with the same
     * code and offers flag.
     */
    private fun handleProgress(state: State.Progress, action: Action): Out<State, Action> = when (action) {
        is Action.ConfirmSuccess -> Out(State.Valid(state.code, state.offersIsChecked)) {
            // On success the state returns to Valid with the same code, and ShowNextStep carries
            // the updated process.
            input { showState(this.state) }
            output { showEffect(EmailConfirm.Effect.ShowNextStep(action.process)) }
        }
        // a refused code stays on the screen as its error; other failures are shown as notices
        is Action.ConfirmFailure -> if (action.failure is FeatureFailure) {
            // The FeatureFailure's error is stored in the state and stays with the code until a
            // new code is typed.
            show(State.Valid(state.code, state.offersIsChecked, action.failure.error))
        } else {
            Out(State.Valid(state.code, state.offersIsChecked)) {
                input { showState(this.state) }
                output { showEffect(EmailConfirm.Effect.ShowFailure(action.failure)) }
            }
        }
        // an action of the screen cancels the running request: the code goes back to the content
        else -> handleEditing(state.code, state.offersIsChecked, State.Valid(state.code, state.offersIsChecked), action)
    }

    /**
     * Shape of a plain state change: the new state is displayed, and whatever that returns becomes
     * the next action.
     */
    private fun show(state: State): Out<State, Action> = Out(state) { input { showState(this.state) } }
}
