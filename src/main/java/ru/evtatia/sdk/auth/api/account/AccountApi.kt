/*
 * Declares the account service's Retrofit endpoints. Every call is a POST that takes an
 * Authorization header and a JSON body built from a string map, and returns a Retrofit Call.
 * AccountRepositoryImpl sets the map keys, builds the header and runs each call on the IO
 * dispatcher.
 */
package ru.evtatia.sdk.auth.api.account

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.account.model.ChangeProcess
import ru.evtatia.sdk.auth.api.account.model.ConnectSocialAccountEnterOAuthCode
import ru.evtatia.sdk.auth.api.account.model.UserAccount

interface AccountApi {

    @POST("api/account/v1/display-name")
    fun displayName(@Header("Authorization") authorization: String, @Body request: Map<String, String>): Call<UserAccount>

    /**
     * Takes no parameters, but the repository still sends an empty map as the body.
     */
    @POST("api/account/v1/info")
    fun account(@Header("Authorization") authorization: String, @Body request: Map<String, String>): Call<UserAccount>

    @POST("api/account/v1/change-process")
    fun changeProcess(@Header("Authorization") authorization: String, @Body request: Map<String, String>): Call<ChangeProcess>

    @POST("api/account/v1/social-account/connect")
    fun connectSocialAccount(
        @Header("Authorization") authorization: String,
        @Body request: Map<String, String>
    ): Call<ConnectSocialAccountEnterOAuthCode>

    /**
     * Only this body allows null values. The repository forwards the caller's map unchanged, so
     * the caller chooses both the keys and the values.
     */
    @POST("api/account/v1/social-account/connect/code")
    fun connectSocialAccountCode(
        @Header("Authorization") authorization: String,
        @Body request: Map<String, String?>
    ): Call<UserAccount>

    @POST("api/account/v1/social-account/disconnect")
    fun disconnectSocialAccount(@Header("Authorization") authorization: String, @Body request: Map<String, String>): Call<UserAccount>
}
