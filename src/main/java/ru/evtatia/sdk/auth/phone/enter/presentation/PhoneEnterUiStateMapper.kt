/*
 * Turns the domain PhoneEnter.State into the PhoneEnterUiState that the screen draws, merging
 * several domain states into the single Content form.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import ru.evtatia.sdk.auth.phone.enter.PhoneEnter

/**
 * Only the Content branch carries the phone. Dialog keeps the form under the dialog, and Loading
 * keeps it with isProgress true.
 */
internal fun PhoneEnter.State.mapToUiState(): PhoneEnterUiState = when (this) {
    PhoneEnter.State.PreLoad -> PhoneEnterUiState.PreLoad

    is PhoneEnter.State.Content ->
        PhoneEnterUiState.Content(
            selectedCountry = this.selectedCountry,
            predefinedPhone = this.phone,
            isProgress = false
        )

    is PhoneEnter.State.Dialog ->
        PhoneEnterUiState.Content(
            selectedCountry = this.content.selectedCountry,
            isProgress = false
        )

    // В Loading нет телефона
    is PhoneEnter.State.Loading ->
        PhoneEnterUiState.Content(
            selectedCountry = this.selectedCountry,
            isProgress = true
        )
}
