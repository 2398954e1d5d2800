/*
 * Declares the two auxiliary authorization endpoints. Both take a Bearer Authorization header and
 * the same AuxAuthorizationRequest body, so one request can first load the info and then issue the
 * token.
 */
package ru.evtatia.sdk.auth.api.auxAuthorization

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxAuthorizationInfo
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxAuthorizationRequest
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxToken

interface AuxAuthorizationApi {

    @POST("api/aux-authorization/v1/info")
    fun info(@Header("Authorization") authorization: String, @Body request: AuxAuthorizationRequest): Call<AuxAuthorizationInfo>

    @POST("api/aux-authorization/v1/token")
    fun issue(@Header("Authorization") authorization: String, @Body request: AuxAuthorizationRequest): Call<AuxToken>
}
