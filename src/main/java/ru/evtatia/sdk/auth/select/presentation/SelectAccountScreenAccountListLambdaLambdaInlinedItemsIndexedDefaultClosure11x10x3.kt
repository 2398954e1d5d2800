/*
 * Renders one lazy-list row for the item at the given index. A NewAccountItem becomes a
 * create-account action row that calls onCreateAccount. An AccountItem becomes an account row with
 * an optional divider below it. Tapping an account row runs an AccountSelectAction, which reports
 * the account's uid to onSelectAccount.
 */
package ru.evtatia.sdk.auth.select.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.ui.compose.ItemImageRoundIconServicesView
import ru.evtatia.sdk.auth.ui.compose.PaddingItemDivider
import ru.evtatia.sdk.guiCompose.views.listItems.action.ItemVectorPrimaryActionView

class SelectAccountScreenAccountListLambdaLambdaInlinedItemsIndexedDefaultClosure11x10x3(
    private val items: List<SelectAccountItem>,
    private val onCreateAccount: () -> Unit,
    private val onSelectAccount: (String) -> Unit,
    private val accountList: List<SelectAccountItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemsMarker: LazyItemScope, index: Int) {
        val item =  items[index]
        when (item) {
            is NewAccountItem -> {
                ItemVectorPrimaryActionView(
                    title = stringResource(id = R.string.auth_select_account_create_new_account),
                    painter = painterResource(R.drawable.ic_socialnetworks_l),
                    onClick = onCreateAccount
                )
            }
            is AccountItem -> {
                val account = item.account
                // Accounts that still require migration are not listed
                if (account.migrationRequired != true) {
                    val showServices = item.showServices
                    // remember is keyed on onSelectAccount and account, so recompositions reuse
                    // the same AccountSelectAction until either of them changes.
                    ItemImageRoundIconServicesView(
                        imageUrl = account.logoUrl.orEmpty(),
                        title = account.title,
                        onAction = remember(onSelectAccount, account) { AccountSelectAction(onSelectAccount, account) },
                        badges = if (showServices) account.services else emptyList()
                    )
                    // The index is compared with accountList's last index, not with items'. With
                    // three entries in accountList, rows 0 and 1 get a divider and row 2 does not.
                    if (index < accountList.lastIndex) {
                        PaddingItemDivider()
                    }
                }
            }
        }
    }
}
