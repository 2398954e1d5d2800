/*
 * Runs password recovery calls on Dispatchers.IO through a private execute helper, each returning
 * a Result. init starts a process from a login. chooseAccount continues it with that process's id
 * and the uid of one of the accounts offered at CHOOSE_ACCOUNT.
 */
package ru.evtatia.sdk.auth.api.passwordRecovery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess

interface PasswordRecoveryRepository {
    suspend fun init(login: String): Result<PasswordRecoveryProcess>
    suspend fun chooseAccount(processId: String, uid: String): Result<PasswordRecoveryChooseAccountResponse>
}

class PasswordRecoveryRepositoryImpl(private val api: PasswordRecoveryApi) : PasswordRecoveryRepository {

    override suspend fun init(login: String) = execute {
        api.init(mapOf("login" to login)).parseResponseToResult()
    }

    override suspend fun chooseAccount(processId: String, uid: String) = execute {
        api.chooseAccount(mapOf("processId" to processId, "uid" to uid)).parseResponseToResult()
    }

    /**
     * Shared by both calls, so each request runs on the IO dispatcher inside
     * executeNotSuspendWithResult.
     */
    private suspend fun <T> execute(request: () -> Result<T>): Result<T> =
        withContext(Dispatchers.IO) { executeNotSuspendWithResult(request) }
}
