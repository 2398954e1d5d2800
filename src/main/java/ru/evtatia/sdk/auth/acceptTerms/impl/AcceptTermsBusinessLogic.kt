/*
 * Decides, for each action, the next state of the accept-terms screen and the work to run after
 * it. Accept shows Progress and runs the interactor's request as an input, which yields the next
 * action. That action's success or failure returns the screen to Content and shows enrollment or
 * an error, and any other action also returns to Content. Each call first goes to the optional
 * analytics logger.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms.Action
import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class AcceptTermsBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (AcceptTerms.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: AcceptTermsInteractor,
    private val analyticsLogger: AcceptTermsAnalyticsLogger?,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        analyticsLogger?.invoke(state, action)
        return when {
            action is Action.Accept -> Out(State.Progress) {
                input { showState(this.state) }
                input { interactor.acceptTerms(action.processId) }
            }
            action is Action.EnrollmentSuccess -> Out(State.Content) {
                input { showState(this.state) }
                // Effects go through output, which yields no action, so the screen stays in
                // Content after showing them.
                output { showEffect(AcceptTerms.Effect.ShowEnrollment(action.process)) }
            }
            action is Action.Fail -> Out(State.Content) {
                input { showState(this.state) }
                output { showEffect(AcceptTerms.Effect.ShowError(action.failure)) }
            }
            // Any other action of the screen ends a pending request (the runtime cancels it): back to the content
            else -> Out(State.Content) { input { showState(this.state) } }
        }
    }
}
