/*
 * Hosts the countries sheet in Compose: it gets the view model from the given factory, maps its
 * states to UI state and hands the result to PhoneCountriesScreen. The selected country comes from
 * the parameter, not from the view model. Clicks and dismissal go straight to the callbacks, since
 * PhoneCountries.Action has no subclasses to send.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.evtatia.sdk.auth.api.model.CountryCallingCode
import ru.evtatia.sdk.auth.phone.countries.PhoneCountries
import ru.evtatia.sdk.auth.phone.countries.impl.PhoneCountriesViewModelFactory
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState

/** The sheet of [phoneCountries], [selectedCountryCallingCode] marked; a click selects a country. */
@Composable
internal fun PhoneCountriesBottomSheet(
    viewModelFactory: PhoneCountriesViewModelFactory,
    phoneCountries: List<CountryCallingCode>,
    selectedCountryCallingCode: CountryCallingCode,
    onSelectCountry: (CountryCallingCode) -> Unit,
    sheetState: SheetState,
    onBack: () -> Unit,
) {
    // viewModel reuses the instance held by the current ViewModelStoreOwner, so the factory is
    // used only when none exists yet.
    val viewModel: RuntimeViewModel<PhoneCountries.State, PhoneCountries.Action, PhoneCountries.Effect> =
        viewModel(factory = viewModelFactory)
    // The initial value is built from the parameters, and each state from the view model is mapped
    // with the same selected country.
    val state by viewModel.states.observeAsUiState(
        PhoneCountriesUiState.Content(phoneCountries, selectedCountryCallingCode)
    ) { it.mapToUiState(selectedCountryCallingCode) }
    PhoneCountriesScreen(
        state = state,
        sheetState = sheetState,
        onItemClick = onSelectCountry,
        onDismiss = onBack,
    )
}
