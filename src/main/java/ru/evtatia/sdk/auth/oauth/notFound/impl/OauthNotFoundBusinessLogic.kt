/*
 * Reduces the not-found screen's actions without reading the current state, so any action is taken
 * in any state. A start action moves to its progress state, shows it, and asks the interactor,
 * whose returned Action is reduced here next. Each answer moves back to Content and adds an input
 * and an output built from this object, together with the builder or the action.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound.Action
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class OauthNotFoundBusinessLogic(
    val showState: suspend (State) -> Action,
    val showEffect: suspend (OauthNotFound.Effect) -> Unit,
    val source: suspend () -> Action,
    private val interactor: OauthNotFoundInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (action) {
        is Action.StartLogin -> Out(State.ProgressLogin) {
            input { showState(this.state) }
            // OauthNotFoundInteractorImpl answers with EnrollmentSuccess, EnrollmentFailure or
            // LoginFailure, and each is reduced below.
            input { interactor.startLogin(action.processId) }
        }
        is Action.StartRegistration -> Out(State.ProgressRegistration) {
            input { showState(this.state) }
            // OauthNotFoundInteractorImpl answers with RegistrationSuccess or RegistrationFailure.
            input { interactor.startRegistration(action.processId) }
        }
        is Action.EnrollmentSuccess -> Out(State.Content) {
            // Whichever progress state came before, a success ends in Content; the show step is
            // handed this object and the Out builder, and the effect step is handed the action.
            input(ShowBuilderState(this@OauthNotFoundBusinessLogic, this))
            output(ShowNextStepEffect(this@OauthNotFoundBusinessLogic, action))
        }
        is Action.EnrollmentFailure -> Out(State.Content) {
            // EnrollmentFailure and LoginFailure both leave the progress state for Content, each
            // through its own pair of steps.
            input(ShowBuilderStateSecond(this@OauthNotFoundBusinessLogic, this))
            output(ShowEnrollmentFailureEffect(this@OauthNotFoundBusinessLogic, action))
        }
        is Action.LoginFailure -> Out(State.Content) {
            input(ShowBuilderStateThird(this@OauthNotFoundBusinessLogic, this))
            output(ShowLoginFailureEffect(this@OauthNotFoundBusinessLogic, action))
        }
        is Action.RegistrationSuccess -> Out(State.Content) {
            // A registration success also returns to Content, with its own step for the next
            // registration screen.
            input(ShowBuilderStateFourth(this@OauthNotFoundBusinessLogic, this))
            output(ShowNextRegistrationStepEffect(this@OauthNotFoundBusinessLogic, action))
        }
        is Action.RegistrationFailure -> Out(State.Content) {
            // A registration failure ends the same way, returning to Content before its failure
            // step.
            input(ShowBuilderStateFifth(this@OauthNotFoundBusinessLogic, this))
            output(ShowRegistrationFailureEffect(this@OauthNotFoundBusinessLogic, action))
        }
    }
}
