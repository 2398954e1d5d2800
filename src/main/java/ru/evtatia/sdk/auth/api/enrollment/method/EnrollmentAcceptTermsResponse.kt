package ru.evtatia.sdk.auth.api.enrollment.method

import com.google.gson.annotations.SerializedName
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.ProcessError

/** The answer to accepting the terms: the process, or the process error (`{"error": ...}`). */
sealed class EnrollmentAcceptTermsResponse

data class EnrollmentAcceptTermsSuccessResponse(
    @SerializedName("process")
    val process: EnrollmentProcess
) : EnrollmentAcceptTermsResponse()

data class EnrollmentAcceptTermsErrorResponse(
    @SerializedName("error")
    val error: ProcessError
) : EnrollmentAcceptTermsResponse()
