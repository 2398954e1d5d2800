package ru.evtatia.sdk.auth.api.model

import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider

/** An error of an auth process as the server sends it: `{"type": "<name without Error>", ...}`. */
sealed class ProcessError

/** The server is still processing the request; ask again after [retryAfter] milliseconds. */
data class ErrorProcessingRequest(val retryAfter: Int? = null) : ProcessError()

/** The social account of [service] is bound to no account. */
data class ErrorOauthAccountNotConnected(
    val service: OauthServiceProvider,
    val phone: String?,
    val email: String?
) : ProcessError()

class ErrorAccountNotFound : ProcessError()

class ErrorContactTechnicalSupport : ProcessError()

data class ErrorInvalidPassword(val attemptsLeft: Int) : ProcessError()

data class ErrorInvalidPasswordOrAccount(val attemptsLeft: Int) : ProcessError()

data class ErrorPasswordRequirementsViolated(val title: String) : ProcessError()

sealed class RegistrationProcessError : ProcessError() {
    class ProcessExpired : RegistrationProcessError()
}
