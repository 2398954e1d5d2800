package ru.evtatia.sdk.auth.phone.countries

import ru.evtatia.sdk.auth.api.model.CountryCallingCode

/** The countries a phone number can be entered for. */
object PhoneCountries {

    sealed class State {
        data class Content(val list: List<CountryCallingCode>) : State()
    }

    sealed class Action

    sealed class Effect
}
