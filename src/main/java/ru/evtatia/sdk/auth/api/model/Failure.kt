package ru.evtatia.sdk.auth.api.model

/** Why an auth request failed; repositories return it as the failure of their [Result]. */
sealed class Failure(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The request didn't reach the server or its answer couldn't be read. */
class TechnicalFailure(cause: Throwable? = null) : Failure(cause?.message, cause)

/** The server refused the request with a process [error]. */
class FeatureFailure(val error: ProcessError) : Failure(error.toString())

/** The server refused the values of the named parameters. */
class IllegalParametersFailure(val parameterNames: List<String>?) : Failure("illegal parameters: $parameterNames")

/** The server refused the request by its rules (e.g. the time given for it ran out). */
class RulesViolationFailure(message: String? = null) : Failure(message)

fun ProcessError.toFailure(): Failure = FeatureFailure(this)
