/*
 * Builds the password-creation view model. RuntimeViewModel starts from an empty Content and shows
 * it, then reduces every later action with a PasswordCreateBusinessLogic wired to the view model's
 * showState, showEffect and source and to the injected interactor.
 */
package ru.evtatia.sdk.auth.password.create.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class PasswordCreateViewModelFactory(
    private val interactor: PasswordCreateInteractor,
) : ViewModelProvider.Factory {

    /**
     * modelClass is not consulted, and the result is cast to T unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>(
            FEATURE_PASSWORD_CREATE,
            {
                Out(PasswordCreate.State.Content()) {
                    // Showing the initial state yields the first action for the logic.
                    input { showState(state) }
                }
            },
            {
                // showState, showEffect and source are not fields of the factory; they come from
                // the receiver of this lambda.
                PasswordCreateBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_PASSWORD_CREATE = "PasswordCreate"
    }
}
