/*
 * Runs enrollment calls through one private execute helper that moves the work to Dispatchers.IO
 * and wraps it in executeNotSuspendWithResult. init starts from a login OAuth process id and
 * returns a process. Every later call sends that process's id.
 */
package ru.evtatia.sdk.auth.api.enrollment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsResponse
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult

interface EnrollmentRepository {
    suspend fun init(loginOauthProcessId: String): Result<EnrollmentProcess>
    suspend fun chooseAccount(processId: String, uid: String): Result<EnrollmentProcess>
    suspend fun acceptTerms(processId: String): Result<EnrollmentAcceptTermsResponse>
}

class EnrollmentRepositoryImpl(private val api: EnrollmentApi) : EnrollmentRepository {

    /**
     * The return types are inferred from the lambdas and match the interface's Result types.
     */
    override suspend fun init(loginOauthProcessId: String) = execute {
        api.init(mapOf("loginOauthProcessId" to loginOauthProcessId)).parseResponseToResult()
    }

    override suspend fun chooseAccount(processId: String, uid: String) = execute {
        api.chooseAccount(mapOf("processId" to processId, "uid" to uid)).parseResponseToResult()
    }

    override suspend fun acceptTerms(processId: String) = execute {
        api.acceptTerms(mapOf("processId" to processId)).parseResponseToResult()
    }

    /** Checks the password of the account chosen in the process. */
    suspend fun checkPassword(processId: String, password: String) = execute {
        // checkPassword is not declared in EnrollmentRepository, so callers that hold the
        // interface type cannot reach it.
        api.checkPassword(mapOf("processId" to processId, "password" to password)).parseResponseToResult()
    }

    /**
     * The lambda is not a suspend function; withContext runs it on the IO dispatcher and returns
     * its Result to the caller.
     */
    private suspend fun <T> execute(request: () -> Result<T>): Result<T> =
        withContext(Dispatchers.IO) { executeNotSuspendWithResult(request) }
}
