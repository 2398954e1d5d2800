package ru.evtatia.sdk.auth.api.model

data class CountryCallingCode(val code: String, val alpha2: String, val name: String)
