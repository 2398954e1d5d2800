/*
 * Declares the enrollment endpoints. None of them sends an Authorization header; instead, each
 * string-map body carries the process id, or at init the login OAuth process id.
 */
package ru.evtatia.sdk.auth.api.enrollment

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsResponse
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess

interface EnrollmentApi {

    @POST("api/enrollment/v1/init")
    fun init(@Body request: Map<String, String>): Call<EnrollmentProcess>

    @POST("api/enrollment/v1/choose-account")
    fun chooseAccount(@Body request: Map<String, String>): Call<EnrollmentProcess>

    @POST("api/enrollment/v1/password/check")
    fun checkPassword(@Body request: Map<String, String>): Call<EnrollmentProcess>

    /**
     * Unlike the others, this call answers with EnrollmentAcceptTermsResponse, which holds either
     * the process or a process error.
     */
    @POST("api/enrollment/v1/accept-terms")
    fun acceptTerms(@Body request: Map<String, String>): Call<EnrollmentAcceptTermsResponse>
}
