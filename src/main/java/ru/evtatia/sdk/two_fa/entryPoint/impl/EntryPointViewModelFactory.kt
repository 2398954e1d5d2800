/*
 * Builds the entry-point RuntimeViewModel from a SavedStateHandle. A Failure stored in the handle
 * selects an InitialError start state; otherwise the start state is Init, which also queues a
 * content load through the interactor. EntryPointBusinessLogic, wired to the same interactor,
 * drives later changes. An observer on the view model's states writes any InitialError failure
 * back into the handle under FAILURE, where the next create call reads it.
 */
package ru.evtatia.sdk.two_fa.entryPoint.impl

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input
import ru.evtatia.sdk.two_fa.Config
import ru.evtatia.sdk.two_fa.entryPoint.EntryPoint
import ru.evtatia.sdk.two_fa.exception.Failure

internal class EntryPointViewModelFactory(
    private val config: Config,
    private val interactor: EntryPointInteractor,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Null when nothing is stored under FAILURE, for example on a first launch.
        val failure = handle.get<Failure?>(FAILURE)

        // Example: a stored Failure f gives InitialError(processId, f), and an absent key gives
        // Init(processId).
        val state = failure?.let { EntryPoint.State.InitialError(config.processId, it) }
            ?: EntryPoint.State.Init(processId = config.processId)

        val viewModel = RuntimeViewModel(
            ENTRY_POINT,
            {
                Out(state) {
                    input { showState(this.state) }
                    // Only Init loads content, so a restored error state is shown without fetching
                    // again.
                    if (state is EntryPoint.State.Init)
                        input { interactor.getContent(config.processId) }
                }
            },
            {
                EntryPointBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        )

        viewModel.states.observeForever {
            when (it) {
                // persist the initial error so it survives process recreation
                is EntryPoint.State.InitialError -> handle[FAILURE] = it.failure
                is EntryPoint.State.Init -> Unit
            }
        }

        // The cast is unchecked, so the caller must request a class that RuntimeViewModel can be
        // assigned to.
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    companion object {
        internal const val ENTRY_POINT = "EntryPoint"
        /**
         * The class-name prefix keeps this key apart from other entries in the same handle.
         */
        private val FAILURE = EntryPointViewModelFactory::class.java.name + ".failure"
    }
}
