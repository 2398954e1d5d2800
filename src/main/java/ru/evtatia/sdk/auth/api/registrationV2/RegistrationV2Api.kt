/*
 * Declares the registration v2 endpoints, none with an Authorization header. init takes a typed
 * RegistrationRequestBase. Every later call sends a string map holding processId and at most one
 * further value: phone, code, email or password. Each call has its own response type; the
 * repository keeps only the process from it, plus tmxSessionId for init.
 */
package ru.evtatia.sdk.auth.api.registrationV2

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationAuthorizationAcquireResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationEmailConfirmResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationEmailSetResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationInitResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationPasswordSetResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationPhoneConfirmResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.method.RegistrationPhoneSetResponse
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestBase

/** Registration v2: each call moves the process (`processId`) from its step to the next. */
interface RegistrationV2Api {

    @POST("api/registration/v2/init")
    fun init(@Body request: RegistrationRequestBase): Call<RegistrationInitResponse>

    /**
     * The map keys are fixed in RegistrationV2RepositoryImpl, for example {"processId": id,
     * "phone": phone}.
     */
    @POST("api/registration/v2/phone/set")
    fun phoneSet(@Body request: Map<String, String>): Call<RegistrationPhoneSetResponse>

    @POST("api/registration/v2/phone/confirm")
    fun phoneConfirm(@Body request: Map<String, String>): Call<RegistrationPhoneConfirmResponse>

    @POST("api/registration/v2/email/set")
    fun emailSet(@Body request: Map<String, String>): Call<RegistrationEmailSetResponse>

    @POST("api/registration/v2/email/confirm")
    fun emailConfirm(@Body request: Map<String, String>): Call<RegistrationEmailConfirmResponse>

    @POST("api/registration/v2/password/set")
    fun passwordSet(@Body request: Map<String, String>): Call<RegistrationPasswordSetResponse>

    /**
     * Sends only the processId, with no further value.
     */
    @POST("api/registration/v2/authorization/acquire")
    fun authorizationAcquire(@Body request: Map<String, String>): Call<RegistrationAuthorizationAcquireResponse>
}
