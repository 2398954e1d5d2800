/*
 * Turns repository results into the business logic's next actions. Both methods build the same
 * AuxAuthorizationRequest from the action's client id and scopes, then fold the Result. A failure
 * becomes the matching Failure action carrying the Failure, and a success becomes the matching
 * Success action.
 */
package ru.evtatia.sdk.auth.auxToken.impl

import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationRepository
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxAuthorizationRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.Action

/** Loads the info of the asking application and issues its token, as the business logic's next actions. */
internal class AuxTokenIssueInteractor(private val repository: AuxAuthorizationRepository) {

    /**
     * Keeps only the account and applicationInfo from the info response.
     */
    suspend fun info(action: Action.IssueAuxToken): Action =
        repository.info(action.accessToken, AuxAuthorizationRequest(action.authCenterClientId, action.scopes)).fold(
            onFailure = { Action.AuxAuthorizationInfoFailure(it as Failure) },
            onSuccess = { Action.AuxAuthorizationInfoSuccess(it.account, it.applicationInfo) }
        )

    /**
     * Keeps only the token string from AuxToken.
     */
    suspend fun issue(action: Action.IssueAuxToken): Action =
        repository.issue(action.accessToken, AuxAuthorizationRequest(action.authCenterClientId, action.scopes)).fold(
            onFailure = { Action.IssueAuxTokenFailure(it as Failure) },
            onSuccess = { Action.IssueAuxTokenSuccess(it.token) }
        )
}
