package ru.evtatia.sdk.auth.api.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult

interface AccountRepository {
    suspend fun displayName(accessToken: String, displayName: String): Result<UserAccount>
}

class AccountRepositoryImpl(private val api: AccountApi) : AccountRepository {

    override suspend fun displayName(accessToken: String, displayName: String): Result<UserAccount> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult {
                api.displayName("Bearer $accessToken", mapOf("displayName" to displayName)).parseResponseToResult()
            }
        }
}
