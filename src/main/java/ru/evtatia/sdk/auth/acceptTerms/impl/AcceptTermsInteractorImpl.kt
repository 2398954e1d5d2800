/*
 * Accepts the terms for an enrollment process and turns the repository's answer into an
 * AcceptTerms action. The public method starts a local recursive helper at attempt 1. Each attempt
 * calls the repository once. An ErrorProcessingRequest from the server leads to a wait and a new
 * attempt, and any other outcome becomes a success or fail action.
 */
package ru.evtatia.sdk.auth.acceptTerms.impl

import kotlinx.coroutines.delay

import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepository
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsErrorResponse
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsSuccessResponse
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.model.toFailure

internal class AcceptTermsInteractorImpl(
    private val enrollmentRepository: EnrollmentRepository,
) : AcceptTermsInteractor {

    override suspend fun acceptTerms(processId: String): AcceptTerms.Action {
        suspend fun acceptTerms(retryNumber: Int): AcceptTerms.Action {
            if (retryNumber >= 6) return AcceptTerms.Action.Fail(TechnicalFailure())
            val result = enrollmentRepository.acceptTerms(processId)
            // error is non-null only when the call succeeded with an
            // EnrollmentAcceptTermsErrorResponse body; a failed result gives null and goes
            // straight to the fold below.
            val error = result
                .getOrNull()
                ?.let { it as? EnrollmentAcceptTermsErrorResponse }
                ?.error

            // Retry while the server is still processing the request, up to the fifth attempt
            return if (error !is ErrorProcessingRequest || retryNumber >= 5) {
                result.fold(
                    onSuccess = { response ->
                        when (response) {
                            is EnrollmentAcceptTermsErrorResponse -> {
                                AcceptTerms.Action.Fail(response.error.toFailure())
                            }

                            is EnrollmentAcceptTermsSuccessResponse -> {
                                AcceptTerms.Action.EnrollmentSuccess(response.process)
                            }
                        }
                    },
                    onFailure = { exception ->
                        AcceptTerms.Action.Fail(exception as Failure)
                    }
                )
            } else {
                // delay takes milliseconds, and a missing retryAfter means the next attempt starts
                // at once. For example, ErrorProcessingRequest on attempts 1 to 4 gives four waits
                // and five repository calls, and the fifth result is mapped whatever it is.
                delay(error.retryAfter?.toLong() ?: 0L)

                acceptTerms(retryNumber + 1)
            }
        }

        return acceptTerms(1)
    }
}
