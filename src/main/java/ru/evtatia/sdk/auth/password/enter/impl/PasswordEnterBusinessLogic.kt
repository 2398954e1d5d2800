/*
 * Reduces each password-entry action into the next state and the work that yields the next action.
 * A submit checks the process deadline, then sets progress and asks the interactor. The answer
 * comes back as PasswordCheckSuccess or PasswordCheckFailure. Invalid-password errors stay in the
 * state, while other failures and navigation go out as effects, mostly through the effect helper.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPasswordOrAccount
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.password.enter.PasswordEnter.Action
import ru.evtatia.sdk.auth.password.enter.PasswordEnter.State
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.march.output

internal class PasswordEnterBusinessLogic(
    private val showState: suspend (State) -> Action,
    private val showEffect: suspend (PasswordEnter.Effect) -> Unit,
    private val source: suspend () -> Action,
    private val interactor: PasswordEnterInteractor,
) : (State, Action) -> Out<State, Action> {

    override fun invoke(state: State, action: Action): Out<State, Action> {
        // Content is the only State, so the cast always holds.
        val content = state as State.Content
        // an action of the screen cancels the running request: the password goes back to the content
        if (content.progress && action !is Action.PasswordCheckSuccess && action !is Action.PasswordCheckFailure) {
            // This runs at most once, because the copy has progress false. Example: typing during
            // a check gives Content(progress = false) with the new password and the error cleared.
            return invoke(content.copy(progress = false), action)
        }
        return when (action) {
            is Action.PasswordChanged -> show(content.copy(password = action.password, error = null))
            is Action.CheckExpiration -> when {
                // An expired process keeps the state unchanged and unshown, so the submitted
                // password is not stored.
                action.expireAt.isBefore(OffsetDateTime.now()) -> effect(state, PasswordEnter.Effect.ShowExpireDialog)
                else -> Out(content.copy(password = action.password, progress = true)) {
                    input { showState(this.state) }
                    input { interactor.checkPassword(action.processId, action.password) }
                }
            }
            is Action.PasswordCheckSuccess -> Out(content.copy(progress = false)) {
                input { showState(this.state) }
                output { showEffect(PasswordEnter.Effect.ShowNextStep(action.process)) }
            }
            // a wrong password stays on the screen with the attempts left; other failures are shown as notices
            is Action.PasswordCheckFailure -> {
                val failure = action.failure
                // error is non-null only for a FeatureFailure, so the cast below always holds once
                // either invalid-password error matched.
                val error = (failure as? FeatureFailure)?.error
                if (error is ErrorInvalidPassword || error is ErrorInvalidPasswordOrAccount) {
                    // Progress is cleared and the failure is kept as error in one copy, which is
                    // shown without any effect.
                    show(content.copy(progress = false, error = failure as FeatureFailure))
                } else {
                    Out(content.copy(progress = false)) {
                        input { showState(this.state) }
                        // Example: a TechnicalFailure from the interactor, or a FeatureFailure
                        // with any other error, becomes ShowFailure.
                        output { showEffect(PasswordEnter.Effect.ShowFailure(failure)) }
                    }
                }
            }
            is Action.PasswordRecovery -> effect(state, PasswordEnter.Effect.SendEmail)
            is Action.RestartProcess -> effect(state, PasswordEnter.Effect.RestartProcess)
            is Action.SendAnalyticsForScreen -> Out(state) { input(source) }
        }
    }

    private fun show(state: State): Out<State, Action> = Out(state) { input { showState(this.state) } }

    /**
     * Keeps the state as is without showing it again, waits for the next action from source and
     * emits the effect.
     */
    private fun effect(state: State, effect: PasswordEnter.Effect): Out<State, Action> = Out(state) {
        input(source)
        output { showEffect(effect) }
    }
}
