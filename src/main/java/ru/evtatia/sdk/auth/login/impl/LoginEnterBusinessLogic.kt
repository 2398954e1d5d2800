/*
 * Reduces the login entry screen: typing updates the login, and CheckExpiration submits it through
 * LoginEnterInteractor unless the process has expired. The reply leads to the next step or to a
 * failure notice. Any action other than a reply that arrives during a request first clears
 * progress and is then handled afresh.
 */
package ru.evtatia.sdk.auth.login.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.login.LoginEnter.Action
import ru.evtatia.sdk.auth.login.LoginEnter.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class LoginEnterBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (LoginEnter.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: LoginEnterInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Content is the only state, so the cast holds for every state this reducer receives.
        val content = state as State.Content
        // an action of the screen cancels the running request: the login goes back to the content
        if (content.progress && action !is Action.LoginSuccess && action !is Action.LoginFailure) {
            // Example: Content("x", progress = true) with LoginChanged("xy") reenters with
            // progress false and ends as Content("xy") with no request running; replies skip this
            // step and clear progress when they are handled.
            return invoke(content.copy(progress = false), action)
        }
        return when (action) {
            is Action.LoginChanged -> Out(content.copy(login = action.login)) { input { showState(this.state) } }
            is Action.CheckExpiration -> when {
                // An expired process raises the dialog and starts no request.
                action.expireAt.isBefore(OffsetDateTime.now()) -> Out(state) {
                    input(source)
                    output { showEffect(LoginEnter.Effect.ShowExpireDialog) }
                }
                else -> Out(content.copy(progress = true)) {
                    input { showState(this.state) }
                    // The login is sent as typed, with no check here, so an empty login is sent
                    // too.
                    input { interactor.enterLogin(action.processId, content.login) }
                }
            }
            is Action.LoginSuccess -> Out(content.copy(progress = false)) {
                input { showState(this.state) }
                output { showEffect(LoginEnter.Effect.ShowNextStep(action.process)) }
            }
            is Action.LoginFailure -> Out(content.copy(progress = false)) {
                input { showState(this.state) }
                output { showEffect(LoginEnter.Effect.ShowFailure(action.failure)) }
            }
            is Action.RestartProcess -> Out(state) {
                input(source)
                output { showEffect(LoginEnter.Effect.RestartProcess) }
            }
        }
    }
}
