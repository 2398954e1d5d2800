/*
 * Lists the three states AuxTokenIssueScreen can show: a failure message, a loading step, or the
 * account and app details with an issuing flag.
 */
package ru.evtatia.sdk.auth.auxToken.presentation

import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.model.ApplicationInfo

sealed interface AuxTokenIssueUiState {

    data class Error(val failure: String) : AuxTokenIssueUiState

    data object Progress : AuxTokenIssueUiState

    data class Content(
        val account: UserAccount,
        val applicationInfo: ApplicationInfo,
        val isIssuingToken: Boolean
    ) : AuxTokenIssueUiState
}
