/*
 * Turns the repositories' choose-account calls into SelectAccount actions that the business logic
 * feeds back. The implementation folds each repository result: a success becomes the matching
 * success action and a failure becomes Fail; the analytics logger is a fun interface, so a lambda
 * can serve as one.
 */
package ru.evtatia.sdk.auth.select.impl

import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepository
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.toFailure
import ru.evtatia.sdk.auth.api.passwordRecovery.PasswordRecoveryRepository
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountErrorResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountSuccessResponse
import ru.evtatia.sdk.auth.select.SelectAccount.Action
import ru.evtatia.sdk.auth.select.SelectAccount.State

interface SelectAccountInteractor {
    suspend fun enrollmentChooseAccount(processId: String, uid: String): Action
    suspend fun passwordRecoveryChooseAccount(processId: String, uid: String): Action
}

class SelectAccountInteractorImpl(
    private val enrollmentRepository: EnrollmentRepository,
    private val passwordRecoveryRepository: PasswordRecoveryRepository,
) : SelectAccountInteractor {

    /**
     * A failed chooseAccount result is cast to Failure and wrapped in Fail; the cast relies on the
     * repository failing only with Failure.
     */
    override suspend fun enrollmentChooseAccount(processId: String, uid: String): Action =
        enrollmentRepository.chooseAccount(processId, uid).fold(
            onSuccess = { Action.EnrollmentSuccess(it) },
            onFailure = { Action.Fail(it as Failure) }
        )

    /**
     * Recovery can fail in two ways: a failed call, or a successful call whose response is the
     * error variant, mapped through toFailure; both give Fail.
     */
    override suspend fun passwordRecoveryChooseAccount(processId: String, uid: String): Action =
        passwordRecoveryRepository.chooseAccount(processId, uid).fold(
            onSuccess = { response ->
                when (response) {
                    is PasswordRecoveryChooseAccountSuccessResponse -> Action.PasswordRecoverySelectAccountSuccess(response.process)
                    is PasswordRecoveryChooseAccountErrorResponse -> Action.Fail(response.error.toFailure())
                }
            },
            onFailure = { Action.Fail(it as Failure) }
        )
}

fun interface SelectAccountAnalyticsLogger {
    operator fun invoke(state: State, action: Action)
}
