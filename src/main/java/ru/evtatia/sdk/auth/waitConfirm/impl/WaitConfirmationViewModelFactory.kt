/*
 * Builds the wait-confirmation view model: a RuntimeViewModel named FEATURE_NAME, seeded with a
 * Content state carrying the given estimation. It wires WaitConfirmationBusinessLogic to the
 * model's showEffect and source hooks.
 */
package ru.evtatia.sdk.auth.waitConfirm.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.threeten.bp.OffsetDateTime
import ru.evtatia.sdk.auth.waitConfirm.WaitConfirmation
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

internal class WaitConfirmationViewModelFactory(
    private val estimation: OffsetDateTime
) : ViewModelProvider.Factory {

    /**
     * The requested class is ignored, so the cast to T holds only when callers ask for
     * RuntimeViewModel, as the bottom sheet does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel(
            FEATURE_NAME,
            {
                Out(WaitConfirmation.State.Content(estimation = estimation)) {
                    input {
                        showState(state)
                    }
                }
            },
            {
                WaitConfirmationBusinessLogic(
                    showEffect = showEffect,
                    source = source
                )
            }
        ) as T
    }

    companion object {
        const val FEATURE_NAME = "WaitConfirmation"
    }
}
