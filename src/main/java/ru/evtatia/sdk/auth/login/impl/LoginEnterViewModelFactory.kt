/*
 * Builds the login screen's RuntimeViewModel from two lambdas. The first gives the starting state
 * and the step that shows it. The second builds LoginEnterBusinessLogic from the runtime's
 * showState, showEffect and source, together with the interactor, to reduce every later action.
 */
package ru.evtatia.sdk.auth.login.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class LoginEnterViewModelFactory(
    private val interactor: LoginEnterInteractor,
) : ViewModelProvider.Factory {

    /**
     * create ignores modelClass and always builds the same view model, so the cast to T is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<LoginEnter.State, LoginEnter.Action, LoginEnter.Effect>(
            FEATURE_LOGIN_ENTER,
            {
                // Starts with an empty Content; the Action that showState returns for it is the
                // first one the business logic receives.
                Out(LoginEnter.State.Content()) {
                    input { showState(state) }
                }
            },
            {
                LoginEnterBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_LOGIN_ENTER = "LoginEnter"
    }
}
