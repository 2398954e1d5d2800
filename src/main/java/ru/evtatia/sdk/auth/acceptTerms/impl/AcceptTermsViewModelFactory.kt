/*
 * Creates the AcceptTerms view model as a RuntimeViewModel. Its initial producer starts in the
 * Content state and shows that state as soon as input runs. Its business logic factory passes the
 * lambda's showState, showEffect and source into AcceptTermsBusinessLogic, along with the
 * interactor and the optional analytics logger.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class AcceptTermsViewModelFactory(
    private val interactor: AcceptTermsInteractor,
    private val analyticsLogger: AcceptTermsAnalyticsLogger?,
) : ViewModelProvider.Factory {

    /**
     * modelClass is never consulted, so the same RuntimeViewModel is cast to whatever T the caller
     * asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(
            featureName = FEATURE,
            initialStateProducer = {
                Out(AcceptTerms.State.Content) {
                    input {
                        showState(state)
                    }
                }
            },
            businessLogicFactory = {
                AcceptTermsBusinessLogic(
                    showState,
                    showEffect,
                    source,
                    interactor,
                    analyticsLogger,
                )
            }
        ) as T
    }

    companion object {

        private const val FEATURE = "AcceptTerms"
    }
}
