/*
 * Reduces phone-entry actions by state. Content handles the countries dialog, the submit and
 * navigation, Dialog reacts only to a selection or a close, and Loading waits for the phone-set
 * result. Content, Dialog and PreLoad keep the state and wait on source for actions they have no
 * branch for. Any action in Loading other than the result leaves Loading for Content and is
 * handled there.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter.Action
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class PhoneEnterBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (PhoneEnter.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: PhoneEnterInteractor,
) : (State, Action) -> Out<State, Action> {

    /**
     * PreLoad is never left here: every action keeps it and waits on source.
     */
    override fun invoke(state: State, action: Action): Out<State, Action> = when (state) {
        is State.Content -> handleContent(state, action)
        is State.Dialog -> handleDialog(state, action)
        is State.Loading -> handleLoading(state, action)
        is State.PreLoad -> Out(state) { input(source) }
    }

    /**
     * An unmatched action keeps the state unshown and waits on source, for example a late
     * PhoneSetSuccess after a screen action ended Loading.
     */
    private fun handleContent(state: State.Content, action: Action): Out<State, Action> = when (action) {
        is Action.ShowCountries -> Out(State.Dialog(state)) {
            // Dialog keeps the Content it wraps, and the effect passes the current country.
            input { showState(this.state) }
            output { showEffect(PhoneEnter.Effect.ShowCountries(state.selectedCountry)) }
        }
        is Action.CheckExpiration -> if (action.time != null && action.time.isBefore(OffsetDateTime.now())) {
            // Example: a time one minute ago keeps Content unshown and raises the dialog, while a
            // null time always goes on to the request.
            Out(state) {
                input(source)
                output { showEffect(PhoneEnter.Effect.ShowExpireDialog) }
            }
        } else {
            // The number from the action and the current country go into Loading; both the screen
            // and the request are pending.
            Out(State.Loading(state.selectedCountry, action.phone)) {
                input { showState(this.state) }
                input { interactor.setPhone(action.processId, action.phone) }
            }
        }
        is Action.OpenIdentificationInfo -> Out(state) {
            input(source)
            output { showEffect(PhoneEnter.Effect.OpenIdentificationInfo) }
        }
        is Action.RestartProcess -> Out(state) {
            input(source)
            output { showEffect(PhoneEnter.Effect.RestartProcess) }
        }
        else -> Out(state) { input(source) }
    }

    private fun handleDialog(state: State.Dialog, action: Action): Out<State, Action> = when (action) {
        is Action.SelectCountry -> Out(state.content.copy(selectedCountry = action.country)) {
            // Selecting also leaves Dialog: the wrapped Content comes back with the new country
            // and is shown.
            input { showState(this.state) }
        }
        is Action.CloseDialog -> Out(state.content) { input { showState(this.state) } }
        else -> Out(state) { input(source) }
    }

    private fun handleLoading(state: State.Loading, action: Action): Out<State, Action> = when (action) {
        is Action.PhoneSetSuccess -> Out(State.Content(state.selectedCountry, state.phone)) {
            // The phone and country come back into Content before the next step is announced.
            input { showState(this.state) }
            output { showEffect(PhoneEnter.Effect.ShowNextStep(action.process)) }
        }
        is Action.PhoneSetFailure -> Out(State.Content(state.selectedCountry, state.phone)) {
            // The failure goes out whole in ShowError, and the typed number stays in Content.
            input { showState(this.state) }
            output { showEffect(PhoneEnter.Effect.ShowError(action.failure)) }
        }
        // an action of the screen cancels the running request: the phone goes back to the content
        else -> handleContent(State.Content(state.selectedCountry, state.phone), action)
    }
}
