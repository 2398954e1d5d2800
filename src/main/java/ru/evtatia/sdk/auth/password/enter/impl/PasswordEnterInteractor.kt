/*
 * Runs the password check of the enrollment repository and folds its result into
 * PasswordCheckSuccess with the process or PasswordCheckFailure, the actions
 * PasswordEnterBusinessLogic reduces next.
 */
package ru.evtatia.sdk.auth.password.enter.impl

import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepositoryImpl
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.password.enter.PasswordEnter.Action

internal interface PasswordEnterInteractor {
    suspend fun checkPassword(processId: String, password: String): Action
}

internal class PasswordEnterInteractorImpl(private val repository: EnrollmentRepositoryImpl) : PasswordEnterInteractor {

    /**
     * On failure, a throwable that already is a Failure passes unchanged, and any other is wrapped
     * in TechnicalFailure.
     */
    override suspend fun checkPassword(processId: String, password: String): Action =
        repository.checkPassword(processId, password).fold(
            onSuccess = { Action.PasswordCheckSuccess(it) },
            onFailure = { Action.PasswordCheckFailure(it as? Failure ?: TechnicalFailure(it)) }
        )
}
