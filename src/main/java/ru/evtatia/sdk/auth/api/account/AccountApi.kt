package ru.evtatia.sdk.auth.api.account

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.account.model.UserAccount

interface AccountApi {

    @POST("api/account/v1/display-name")
    fun displayName(@Header("Authorization") authorization: String, @Body request: Map<String, String>): Call<UserAccount>
}
