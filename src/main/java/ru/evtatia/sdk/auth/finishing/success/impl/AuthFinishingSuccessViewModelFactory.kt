/*
 * Builds a RuntimeViewModel typed by AuthFinishingSuccess state, action and effect. It starts in
 * Progress and wires its callbacks into an AuthFinishingSuccessBusinessLogic that also gets the
 * injected interactor and optional logger.
 */
package ru.evtatia.sdk.auth.finishing.success.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

@Suppress("UNCHECKED_CAST")
internal class AuthFinishingSuccessViewModelFactory(
    private val interactor: AuthFinishingSuccessInteractor,
    private val analyticsLogger: AuthFinishingAnalyticsLogger?
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = RuntimeViewModel<AuthFinishingSuccess.State, AuthFinishingSuccess.Action, AuthFinishingSuccess.Effect>(
            FEATURE,
            {
                // Start in progress and show that state right away
                Out(AuthFinishingSuccess.State.Progress) {
                    input { showState(state) }
                }
            },
            {
                // Built inside the view model's scope, so showState, showEffect and source come
                // from the RuntimeViewModel; a null analyticsLogger is passed through as is.
                AuthFinishingSuccessBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor,
                    analyticsLogger = analyticsLogger
                )
            }
        )

        // modelClass is not read, so every requested T gets this RuntimeViewModel through the
        // suppressed unchecked cast.
        return model as T
    }

    companion object {
        /**
         * Passed as the first argument to each RuntimeViewModel this factory creates.
         */
        private const val FEATURE = "AuthFinishingSuccess"
    }
}
