/*
 * Binds one country to a click callback as a no-argument function object that passes that country
 * when invoked.
 */
package ru.evtatia.sdk.auth.phone.countries.presentation

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

internal class CountryClickAction(
    private val onItemClick: (CountryCallingCode) -> Unit,
    private val code: CountryCallingCode,
) : () -> Unit {

    override fun invoke() {
        onItemClick.invoke(code)
    }
}
