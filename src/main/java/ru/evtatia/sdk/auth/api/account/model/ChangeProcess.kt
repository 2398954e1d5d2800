package ru.evtatia.sdk.auth.api.account.model

/** A change process of the account's e-mail, phone or password, run by the change screens. */
data class ChangeProcess(val processId: String)
