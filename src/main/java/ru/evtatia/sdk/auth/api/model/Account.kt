package ru.evtatia.sdk.auth.api.model

import ru.evtatia.sdk.auth.api.account.model.Service

/** An account a process offers to choose (enrollment, password recovery). */
data class Account(
    val uid: String,
    val title: String,
    val logoUrl: String?,
    val migrationRequired: Boolean?,
    val services: List<Service>
)
