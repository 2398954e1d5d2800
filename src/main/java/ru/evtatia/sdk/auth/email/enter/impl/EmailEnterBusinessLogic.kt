/*
 * Reduces the e-mail entry screen: typing revalidates the address, and the submit action sets it
 * on the registration process through EmailEnterInteractor. The reply then leads to the next step,
 * an inline error or a notice. While Loading, only the reply is handled here; any other action is
 * handled as if the screen were back on its content.
 */
package ru.evtatia.sdk.auth.email.enter.impl

import android.util.Patterns
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.email.enter.EmailEnter.Action
import ru.evtatia.sdk.auth.email.enter.EmailEnter.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class EmailEnterBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (EmailEnter.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: EmailEnterInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Content -> handleContent(state, action)
        is State.Loading -> handleLoading(state, action)
    }

    private fun handleContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        // the address goes to the server only once it reads as an e-mail address
        is Action.ChangeEmail -> Out(State.Content(action.email, action.email.isEmail())) {
            input { showState(this.state) }
        }
        is Action.CheckExpiration -> when {
            // Expiry is checked before validity, and a null expirationTime skips this check.
            action.expirationTime != null && action.expirationTime.isBefore(OffsetDateTime.now()) -> Out(state) {
                input(source)
                output { showEffect(EmailEnter.Effect.ShowExpireDialog) }
            }
            !state.emailIsValid -> Out(state) { input(source) }
            else -> Out(State.Loading(state)) {
                input { showState(this.state) }
                // The address is sent trimmed, while the state keeps it as typed.
                input { interactor.setEmail(action.processId, state.email.trim()) }
            }
        }
        is Action.RestartProcess -> Out(state) {
            input(source)
            output { showEffect(EmailEnter.Effect.RestartProcess) }
        }
        else -> Out(state) { input(source) }
    }

    /**
     * Every branch leaves Loading, either back to the wrapped content or through handleContent.
     */
    private fun handleLoading(state: State.Loading, action: Action): Out<State, Action> = when (action) {
        is Action.EmailSetSuccess -> Out(state.content) {
            input { showState(this.state) }
            output { showEffect(EmailEnter.Effect.ShowNextStep(action.process)) }
        }
        // an error of the address stays on the screen; an expired process and other failures are shown as notices
        is Action.EmailSetFailure -> {
            val failure = action.failure
            // Only a FeatureFailure whose error is not a RegistrationProcessError is shown inline;
            // a process error or a technical failure goes to ShowFailure, with the wrapped content
            // shown again as it was.
            if (failure is FeatureFailure && failure.error !is RegistrationProcessError) {
                Out(state.content.copy(error = failure.error)) { input { showState(this.state) } }
            } else {
                Out(state.content) {
                    input { showState(this.state) }
                    output { showEffect(EmailEnter.Effect.ShowFailure(failure)) }
                }
            }
        }
        // an action of the screen cancels the running request: the address goes back to the content
        else -> handleContent(state.content, action)
    }
}

/**
 * Trims before matching against the platform's EMAIL_ADDRESS pattern, so surrounding spaces do not
 * make a typed address invalid.
 */
internal fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()
