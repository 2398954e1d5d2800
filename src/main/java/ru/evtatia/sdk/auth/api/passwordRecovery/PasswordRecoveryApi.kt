/*
 * Declares the password recovery endpoints without an Authorization header. init sends the login,
 * and chooseAccount sends the process id together with the uid of the chosen account.
 */
package ru.evtatia.sdk.auth.api.passwordRecovery

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.passwordRecovery.method.PasswordRecoveryChooseAccountResponse
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess

interface PasswordRecoveryApi {

    @POST("api/password-recovery/v1/init")
    fun init(@Body request: Map<String, String>): Call<PasswordRecoveryProcess>

    @POST("api/password-recovery/v1/choose-account")
    fun chooseAccount(@Body request: Map<String, String>): Call<PasswordRecoveryChooseAccountResponse>
}
