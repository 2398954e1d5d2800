/*
 * Builds the phone-entry view model for ViewModelProvider. create picks the initial state, then
 * gives RuntimeViewModel two lambdas: one returns an Out that starts in that state and shows it,
 * the other wires PhoneEnterBusinessLogic to the showState, showEffect and source of its scope
 * plus the interactor, to handle later actions.
 */
package ru.evtatia.sdk.auth.phone.enter.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The phone screen's view model: it starts on the first of [phoneCountries] with [prefilledPhone]. */
internal class PhoneEnterViewModelFactory(
    private val phoneCountries: List<CountryCallingCode>,
    private val prefilledPhone: String?,
    private val interactor: PhoneEnterInteractor,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An empty country list leaves nothing for Content, so the screen starts in PreLoad and
        // prefilledPhone goes unused.
        val initial = phoneCountries.firstOrNull()
            ?.let { PhoneEnter.State.Content(it, prefilledPhone) }
            ?: PhoneEnter.State.PreLoad
        return RuntimeViewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>(
            FEATURE_PHONE_ENTER,
            {
                Out(initial) {
                    input { showState(state) }
                }
            },
            {
                PhoneEnterBusinessLogic(
                    showState = showState,
                    showEffect = showEffect,
                    source = source,
                    interactor = interactor
                )
            }
        ) as T
    }

    companion object {
        private const val FEATURE_PHONE_ENTER = "PhoneEnter"
    }
}
