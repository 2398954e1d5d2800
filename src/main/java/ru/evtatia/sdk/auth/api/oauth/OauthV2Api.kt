/*
 * Declares three OAuth v2 POST endpoints, each with an Authorization header. createProcess sends a
 * clientId and gets back a processId, which authorizationCode then sends to obtain the code.
 * applicationInfo returns an ApplicationInfo with the client's title and the scopes it asks for.
 */
package ru.evtatia.sdk.auth.api.oauth

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.model.ApplicationInfo
import ru.evtatia.sdk.auth.api.oauth.domain.CreateAuthorizationCodeRequestApi
import ru.evtatia.sdk.auth.api.oauth.domain.CreateAuthorizationCodeResponseApi
import ru.evtatia.sdk.auth.api.oauth.domain.CreateProcessRequestApi
import ru.evtatia.sdk.auth.api.oauth.domain.CreateProcessResponseApi

/** OAuth v2 of the signed-in user (Bearer token): a process for a client, then its authorization code. */
interface OauthV2Api {

    @POST("api/oauth/v2/process")
    fun createProcess(
        @Header("Authorization") authorization: String,
        @Body request: CreateProcessRequestApi
    ): Call<CreateProcessResponseApi>

    @POST("api/oauth/v2/authorization-code")
    fun authorizationCode(
        @Header("Authorization") authorization: String,
        @Body request: CreateAuthorizationCodeRequestApi
    ): Call<CreateAuthorizationCodeResponseApi>

    /**
     * Unlike the other two calls, this body is a plain string map rather than a typed request
     * class.
     */
    @POST("api/oauth/v2/application-info")
    fun applicationInfo(
        @Header("Authorization") authorization: String,
        @Body request: Map<String, String>
    ): Call<ApplicationInfo>
}
