/*
 * Declares a non-suspend call that turns a clientId into an authorization code Result.
 */
package ru.evtatia.sdk.auth.api.oauth

import ru.evtatia.sdk.auth.api.oauth.domain.CreateAuthorizationCodeResponse

interface OauthV2Repository {
    fun createAuthorizationCode(clientId: String): Result<CreateAuthorizationCodeResponse>
}
