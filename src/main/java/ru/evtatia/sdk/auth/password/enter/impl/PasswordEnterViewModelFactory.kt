/*
 * Builds the password-entry view model. RuntimeViewModel begins at an empty Content and shows it,
 * then hands every action to a PasswordEnterBusinessLogic built from the view model's showState,
 * showEffect and source and the injected interactor.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class PasswordEnterViewModelFactory(
    private val interactor: PasswordEnterInteractor,
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is ignored and the cast to T is unchecked, which the suppression
     * allows.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>(
            FEATURE_PASSWORD_ENTER,
            {
                Out(PasswordEnter.State.Content()) {
                    // Showing the empty Content produces the first action the logic receives.
                    input { showState(state) }
                }
            },
            {
                // showState, showEffect and source are supplied by the receiver of this lambda,
                // not by the factory.
                PasswordEnterBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_PASSWORD_ENTER = "PasswordEnter"
    }
}
