package ru.evtatia.sdk.auth.api.model

/** The application that asks for access, with the [scopes] it asks for. */
data class ApplicationInfo(val title: String, val scopes: List<Scope>)

data class Scope(val id: String, val titles: List<String>)
