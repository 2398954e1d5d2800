package ru.evtatia.sdk.auth.select.presentation

import ru.evtatia.sdk.auth.api.model.Account

/** A row of the account list: an offered account, or the entry that creates a new one. */
sealed interface SelectAccountItem

data class AccountItem(val account: Account, val showServices: Boolean) : SelectAccountItem

data object NewAccountItem : SelectAccountItem
