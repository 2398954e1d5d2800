/*
 * Creates the view model for the Esia feature: a RuntimeViewModel tagged with FEATURE. Its first
 * lambda starts from Esia.State.Empty and passes the current state to showState on input. Its
 * second lambda wires EsiaBusinessLogic to showState, showEffect and source.
 */
package ru.evtatia.sdk.auth.socialAccounts.esia.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.socialAccounts.esia.Esia
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class EsiaViewModelFactoryImpl : ViewModelProvider.Factory {

    companion object {
        const val FEATURE = "Esia"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = RuntimeViewModel<Esia.State, Esia.Action, Esia.Effect>(
            FEATURE,
            {
                Out(Esia.State.Empty) {
                    input {
                        showState(state)
                    }
                }
            },
            {
                EsiaBusinessLogic(
                    showState,
                    showEffect,
                    source
                )
            }
        )

        // The cast is not checked here: a RuntimeViewModel is returned for any requested
        // modelClass, so a mismatch fails only where the result is used.
        return viewModel as T
    }
}
