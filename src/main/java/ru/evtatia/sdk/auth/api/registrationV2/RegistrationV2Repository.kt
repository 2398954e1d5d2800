/*
 * Runs registration v2 calls on Dispatchers.IO through one private execute helper and maps each
 * response to the domain model. init returns RegistrationInit, which also carries tmxSessionId.
 * Every later call unwraps the response's process, so callers see only RegistrationProcess. The id
 * of the process from init is what every later call sends as processId.
 */
package ru.evtatia.sdk.auth.api.registrationV2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.evtatia.sdk.auth.api.executeNotSuspendWithResult
import ru.evtatia.sdk.auth.api.parseResponseToResult
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestBase
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationInit
import ru.evtatia.sdk.auth.api.registrationV2.domain.RegistrationProcess

/**
 * Each method after init needs the id of the process that init started.
 */
interface RegistrationV2Repository {
    suspend fun init(request: RegistrationRequestBase): Result<RegistrationInit>
    suspend fun phoneSet(processId: String, phone: String): Result<RegistrationProcess>
    suspend fun phoneConfirm(processId: String, code: String): Result<RegistrationProcess>
    suspend fun emailSet(processId: String, email: String): Result<RegistrationProcess>
    suspend fun emailConfirm(processId: String, code: String): Result<RegistrationProcess>
    suspend fun passwordSet(processId: String, password: String): Result<RegistrationProcess>
    suspend fun authorizationAcquire(processId: String): Result<RegistrationProcess>
}

class RegistrationV2RepositoryImpl(private val api: RegistrationV2Api) : RegistrationV2Repository {

    override suspend fun init(request: RegistrationRequestBase): Result<RegistrationInit> = execute {
        // Result.map runs only on success, so a failure from parseResponseToResult is returned
        // unchanged. On success, the response's process and tmxSessionId are copied into
        // RegistrationInit.
        api.init(request).parseResponseToResult().map { RegistrationInit(it.process, it.tmxSessionId) }
    }

    override suspend fun phoneSet(processId: String, phone: String) = execute {
        // Every step method follows the same pattern: the response wrapper is dropped and only its
        // process is returned, so the caller never sees any other field of the response.
        api.phoneSet(mapOf("processId" to processId, "phone" to phone)).parseResponseToResult().map { it.process }
    }

    override suspend fun phoneConfirm(processId: String, code: String) = execute {
        // The body is {"processId": ..., "code": ...}; the e-mail confirmation uses the same two
        // keys.
        api.phoneConfirm(mapOf("processId" to processId, "code" to code)).parseResponseToResult().map { it.process }
    }

    override suspend fun emailSet(processId: String, email: String) = execute {
        api.emailSet(mapOf("processId" to processId, "email" to email)).parseResponseToResult().map { it.process }
    }

    override suspend fun emailConfirm(processId: String, code: String) = execute {
        api.emailConfirm(mapOf("processId" to processId, "code" to code)).parseResponseToResult().map { it.process }
    }

    override suspend fun passwordSet(processId: String, password: String) = execute {
        api.passwordSet(mapOf("processId" to processId, "password" to password)).parseResponseToResult()
            .map { it.process }
    }

    override suspend fun authorizationAcquire(processId: String) = execute {
        api.authorizationAcquire(mapOf("processId" to processId)).parseResponseToResult().map { it.process }
    }

    /**
     * The lambda is not a suspend function; it runs on the IO dispatcher inside
     * executeNotSuspendWithResult.
     */
    private suspend fun <T> execute(request: () -> Result<T>): Result<T> =
        withContext(Dispatchers.IO) { executeNotSuspendWithResult(request) }
}
