/*
 * Reduces each password-creation action against the current state into the next state plus the
 * work that yields the next action. Edits copy Content and show it. A valid submit sets progress
 * and asks the interactor, whose result comes back as PasswordSetSuccess or PasswordSetFailure and
 * turns into a ShowNextStep, ShowError or ShowFailure effect. While progress is set, any other
 * action first drops progress and is then handled as usual.
 */
package ru.evtatia.sdk.auth.password.create.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.password.create.PasswordCreate.Action
import ru.evtatia.sdk.auth.password.create.PasswordCreate.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

/**
 * showState takes a state and yields the next action, source only yields the next action, and
 * showEffect sends a one-shot effect.
 */
internal class PasswordCreateBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (PasswordCreate.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: PasswordCreateInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Content is the only State, so the cast always holds.
        val content = state as State.Content
        // an action of the screen cancels the running request: the password goes back to the content
        if (content.progress && action !is Action.PasswordSetSuccess && action !is Action.PasswordSetFailure) {
            // The recursion runs at most once, because the copy has progress false. Example:
            // editing the first password mid-request yields Content(progress = false) holding the
            // new password.
            return invoke(content.copy(progress = false), action)
        }
        return when (action) {
            is Action.FirstPasswordChanged -> show(content.copy(firstPassword = action.password, passwordsDiffer = false))
            is Action.SecondPasswordChanged -> show(content.copy(secondPassword = action.password, passwordsDiffer = false))
            is Action.SetGeneratedPassword -> show(
                content.copy(firstPassword = action.password, secondPassword = action.password, passwordsDiffer = false)
            )
            is Action.DisplayPassword -> show(content.copy(isPasswordVisible = !content.isPasswordVisible))
            is Action.OffersChecked -> show(content.copy(offersChecked = action.isChecked))
            // the two passwords must match before the password goes to the server
            is Action.ValidateBeforeSubmit -> when {
                // Expiry is checked before the match, so an expired process shows the dialog even
                // when the passwords differ. The state is kept and is not shown again.
                action.time != null && action.time.isBefore(OffsetDateTime.now()) -> Out(state) {
                    input(source)
                    output { showEffect(PasswordCreate.Effect.ShowExpireDialog) }
                }
                // Example: "abc1" and "abc2" set passwordsDiffer, and the next edit of either
                // field clears it.
                content.firstPassword != content.secondPassword -> show(content.copy(passwordsDiffer = true))
                else -> Out(content.copy(progress = true)) {
                    // Two inputs are pending, the shown screen and the request, and whichever
                    // yields first decides the next action. A screen action that comes first ends
                    // progress through the check at the top.
                    input { showState(this.state) }
                    // firstPassword is sent; it equals secondPassword on this branch.
                    input { interactor.setPassword(action.processId, content.firstPassword) }
                }
            }
            is Action.PasswordSetSuccess -> Out(content.copy(progress = false)) {
                // Progress is cleared and shown before the next step is announced.
                input { showState(this.state) }
                output { showEffect(PasswordCreate.Effect.ShowNextStep(action.process)) }
            }
            is Action.PasswordSetFailure -> Out(content.copy(progress = false)) {
                input { showState(this.state) }
                // A FeatureFailure is reduced to its error for ShowError, and any other Failure
                // goes out whole through ShowFailure; both clear progress first.
                val failure = action.failure
                output {
                    showEffect(
                        if (failure is FeatureFailure) {
                            PasswordCreate.Effect.ShowError(failure.error)
                        } else {
                            PasswordCreate.Effect.ShowFailure(failure)
                        }
                    )
                }
            }
            is Action.RestartProcess -> Out(state) {
                // The state is kept and not shown again; the restart itself is left to whoever
                // handles the effect.
                input(source)
                output { showEffect(PasswordCreate.Effect.RestartProcess) }
            }
            is Action.SendAnalyticsForScreen -> Out(state) { input(source) }
        }
    }

    /**
     * Shows the state with no request pending; used for plain edits and for the mismatch flag.
     */
    private fun show(state: State): Out<State, Action> = Out(state) { input { showState(this.state) } }
}
