/*
 * Converts the phone-countries domain state into the screen's content state, keeping the country
 * list and resolving which country shows as selected.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.countries.PhoneCountries

/**
 * A null selection falls back to the list's first country; an empty list makes first() throw
 * NoSuchElementException.
 */
internal fun PhoneCountries.State.mapToUiState(selectedCountry: CountryCallingCode?): PhoneCountriesUiState.Content {
    return when (this) {
        is PhoneCountries.State.Content -> PhoneCountriesUiState.Content(
            countries = this.list,
            selectedCountry = selectedCountry ?: this.list.first()
        )
    }
}
