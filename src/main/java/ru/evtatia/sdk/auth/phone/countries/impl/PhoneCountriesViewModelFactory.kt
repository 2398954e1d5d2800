/*
 * Builds a view model for the countries sheet whose state never changes after it starts. The
 * initial Content holds the given list and is shown. The logic lambda ignores each action and
 * shows the same state again.
 */
package ru.evtatia.sdk.auth.phone.countries.impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.countries.PhoneCountries
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The countries sheet's view model: it shows [phoneCountries] as the process sent them. */
internal class PhoneCountriesViewModelFactory(
    private val phoneCountries: List<CountryCallingCode>,
) : ViewModelProvider.Factory {

    /**
     * The requested modelClass is not consulted, and the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RuntimeViewModel<PhoneCountries.State, PhoneCountries.Action, PhoneCountries.Effect>(
            FEATURE_PHONE_COUNTRIES,
            {
                Out(PhoneCountries.State.Content(phoneCountries)) {
                    input { showState(state) }
                }
            },
            { { state, _ -> Out(state) { input { showState(this.state) } } } }
        ) as T
    }

    companion object {
        private const val FEATURE_PHONE_COUNTRIES = "PhoneCountries"
    }
}
