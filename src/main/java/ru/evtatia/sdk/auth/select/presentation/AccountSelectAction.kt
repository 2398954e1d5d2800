/*
 * Wraps a (String) -> Unit callback as a no-argument action that passes the account's uid.
 */
package ru.evtatia.sdk.auth.select.presentation

import ru.evtatia.sdk.auth.api.model.Account

class AccountSelectAction(
    val onSelect: (String) -> Unit,
    val account: Account,
) : () -> Unit {
    override fun invoke() {
        onSelect(account.uid)
    }
}
