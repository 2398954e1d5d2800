package ru.evtatia.sdk.auth.api.model

data class CountryCallingCode(val code: String, val alpha2: String, val name: String) {
    /** The country's name, as the phone field's label shows it. */
    val title: String get() = name
    /** The calling code put before the number, e.g. "+7". */
    val phonePrefix: String get() = code
    /** The ISO region (alpha-2) the number is checked against. */
    val countryCode: String get() = alpha2
}
