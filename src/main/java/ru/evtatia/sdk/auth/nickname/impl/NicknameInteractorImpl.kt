/*
 * Sets a display name through the account repository and turns the result into a nickname action
 * that carries either the returned account or the failure.
 */
package ru.evtatia.sdk.auth.nickname.impl

import ru.evtatia.sdk.auth.api.account.AccountRepository
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.nickname.Nickname.Action

internal class NicknameInteractorImpl(private val accountRepository: AccountRepository) :
    NicknameInteractor {
    override suspend fun displayName(accessToken: String, nickname: String): Action =
        accountRepository.displayName(accessToken, nickname)
            .fold(
                onFailure = { failure -> Action.SetNicknameFail(failure as Failure) },
                onSuccess = { account -> Action.SetNicknameSuccess(account) }
            )
}
