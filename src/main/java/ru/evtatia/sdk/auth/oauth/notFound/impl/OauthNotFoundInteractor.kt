/*
 * Defines the two calls that the not-found business logic makes and implements them over the
 * enrollment and registration repositories. Each Result becomes an Action, which the business
 * logic then reduces.
 */
package ru.evtatia.sdk.auth.oauth.notFound.impl

import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepository
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Repository
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestLoginOauth
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Type
import ru.evtatia.sdk.auth.oauth.notFound.OauthNotFound.Action

internal interface OauthNotFoundInteractor {
    suspend fun startLogin(processId: String): Action
    suspend fun startRegistration(processId: String): Action
}

/** Goes on from the sign-in service's login process: enrollment of an existing account, or a registration. */
internal class OauthNotFoundInteractorImpl(
    private val enrollmentRepository: EnrollmentRepository,
    private val registrationRepository: RegistrationV2Repository,
) : OauthNotFoundInteractor {

    /**
     * A FeatureFailure becomes EnrollmentFailure; any other failure is taken as a Failure and
     * becomes LoginFailure, so the screen can tell the two apart.
     */
    override suspend fun startLogin(processId: String): Action =
        enrollmentRepository.init(processId).fold(
            onSuccess = { Action.EnrollmentSuccess(it) },
            onFailure = { if (it is FeatureFailure) Action.EnrollmentFailure(it) else Action.LoginFailure(it as Failure) }
        )

    /**
     * The request pairs the LOGIN_OAUTH type with the same process id, and on success only the
     * answer's registrationProcess is kept.
     */
    override suspend fun startRegistration(processId: String): Action =
        registrationRepository.init(RegistrationRequestLoginOauth(Type.LOGIN_OAUTH, processId)).fold(
            onSuccess = { Action.RegistrationSuccess(it.registrationProcess) },
            onFailure = { Action.RegistrationFailure(it as Failure) }
        )
}
