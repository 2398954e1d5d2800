/*
 * Reduces the auth finishing failure screen: each action maps to one matching effect, and the
 * state is left as it is. Every branch builds an Out with the same state, calls showEffect inside
 * output, then hands source to input so the next action is read from it. Confirm gives Finish,
 * OpenContacts gives ShowContactsDialog, OpenEmail gives SendEmail and OpenPhone gives CallPhone.
 */
package ru.evtatia.sdk.auth.finishing.failure.impl

import ru.evtatia.sdk.auth.finishing.failure.AuthFinishingFailure
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class AuthFinishingFailureBusinessLogic(
    private val showEffect: suspend (AuthFinishingFailure.Effect) -> Unit,
    private val source: suspend () -> AuthFinishingFailure.Action
) : (AuthFinishingFailure.State, AuthFinishingFailure.Action) -> Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> {

    /**
     * The when has no else, so a new State subtype stops compilation until it is handled here.
     */
    override fun invoke(
        state: AuthFinishingFailure.State,
        action: AuthFinishingFailure.Action
    ): Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> =
        when (state) {
            is AuthFinishingFailure.State.Content -> handleContentState(state, action)
        }

    private fun handleContentState(
        state: AuthFinishingFailure.State.Content,
        action: AuthFinishingFailure.Action
    ): Out<AuthFinishingFailure.State, AuthFinishingFailure.Action> = when (action) {
        AuthFinishingFailure.Action.Confirm -> Out(state) {
            output { showEffect(AuthFinishingFailure.Effect.Finish) }
            input(source)
        }
        AuthFinishingFailure.Action.OpenContacts -> Out(state) {
            output { showEffect(AuthFinishingFailure.Effect.ShowContactsDialog) }
            input(source)
        }
        AuthFinishingFailure.Action.OpenEmail -> Out(state) {
            output { showEffect(AuthFinishingFailure.Effect.SendEmail) }
            input(source)
        }
        AuthFinishingFailure.Action.OpenPhone -> Out(state) {
            output { showEffect(AuthFinishingFailure.Effect.CallPhone) }
            input(source)
        }
    }
}
