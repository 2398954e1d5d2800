/*
 * Wraps AccountApi in suspend functions that each return a Kotlin Result. Every method switches to
 * Dispatchers.IO and prefixes the access token with "Bearer ". It then builds the JSON body from
 * its arguments and runs the call inside executeNotSuspendWithResult, where parseResponseToResult
 * turns the Retrofit Call into the Result. The injected api is the only state, and no call depends
 * on another having run first.
 */
package ru.evtatia.sdk.auth.api.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.account.model.ChangeProcess
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.model.UserAccount
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult

/**
 * Callers pass the bare access token; each implementation adds the Bearer prefix itself.
 */
interface AccountRepository {
    suspend fun displayName(accessToken: String, displayName: String): Result<UserAccount>
    suspend fun account(accessToken: String): Result<UserAccount>
    suspend fun changeProcess(accessToken: String, processType: ProcessType): Result<ChangeProcess>
    suspend fun connectSocialAccount(accessToken: String, service: OauthServiceProvider): Result<ConnectSocialAccountEnterOAuthCode>
    suspend fun connectSocialAccountCode(accessToken: String, code: Map<String, String?>): Result<UserAccount>
    suspend fun disconnectSocialAccount(accessToken: String, service: OauthServiceProvider): Result<UserAccount>
}

class AccountRepositoryImpl(private val api: AccountApi) : AccountRepository {

    override suspend fun displayName(accessToken: String, displayName: String): Result<UserAccount> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult {
                // The body is {"displayName": <value>}. No check is made here, so an empty or
                // blank name reaches the server unchanged.
                api.displayName("Bearer $accessToken", mapOf("displayName" to displayName)).parseResponseToResult()
            }
        }

    override suspend fun account(accessToken: String): Result<UserAccount> =
        withContext(Dispatchers.IO) {
            // emptyMap() is serialised as {}, so the info endpoint still receives a JSON body.
            executeNotSuspendWithResult { api.account("Bearer $accessToken", emptyMap()).parseResponseToResult() }
        }

    override suspend fun changeProcess(accessToken: String, processType: ProcessType): Result<ChangeProcess> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult {
                // processType.name sends the enum constant's name. Renaming a ProcessType constant
                // therefore changes the value sent to the server.
                api.changeProcess("Bearer $accessToken", mapOf("processType" to processType.name)).parseResponseToResult()
            }
        }

    override suspend fun connectSocialAccount(
        accessToken: String,
        service: OauthServiceProvider
    ): Result<ConnectSocialAccountEnterOAuthCode> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult {
                // Uses the same key as disconnect. For example, VK is sent as {"oauthService":
                // "VK"}.
                api.connectSocialAccount("Bearer $accessToken", mapOf("oauthService" to service.name)).parseResponseToResult()
            }
        }

    /** Binds the account with the answer of the service's app: the process id and its code (or VK ID's token). */
    override suspend fun connectSocialAccountCode(accessToken: String, code: Map<String, String?>): Result<UserAccount> =
        withContext(Dispatchers.IO) {
            // The whole map becomes the body, so the caller supplies the process id and the code
            // under the server's keys.
            executeNotSuspendWithResult { api.connectSocialAccountCode("Bearer $accessToken", code).parseResponseToResult() }
        }

    override suspend fun disconnectSocialAccount(accessToken: String, service: OauthServiceProvider): Result<UserAccount> =
        withContext(Dispatchers.IO) {
            executeNotSuspendWithResult {
                api.disconnectSocialAccount("Bearer $accessToken", mapOf("oauthService" to service.name)).parseResponseToResult()
            }
        }
}
