/*
 * Turns blocking Retrofit calls into Result values. A successful response with a body becomes a
 * success; anything else becomes a Failure read from the error body.
 */
package ru.evtatia.sdk.auth.api

import com.google.gson.JsonParser
import retrofit2.Call
import ru.evtatia.sdk.auth.api.model.Failure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.model.RulesViolationFailure
import ru.evtatia.sdk.auth.api.model.ProcessError
import ru.evtatia.sdk.auth.api.model.TechnicalFailure
import ru.evtatia.sdk.auth.api.model.toFailure

/** Runs a blocking request; anything it throws becomes a [Failure] of the result. */
fun <T> executeNotSuspendWithResult(request: () -> Result<T>): Result<T> =
    try {
        request()
    } catch (failure: Failure) {
        // A thrown Failure keeps its own type; other exceptions become a TechnicalFailure, and
        // Errors are not caught.
        Result.failure(failure)
    } catch (exception: Exception) {
        Result.failure(TechnicalFailure(exception))
    }

/** Executes the call: its body on success, else the `error` of the answer as a [Failure]. */
fun <T> Call<T>.parseResponseToResult(): Result<T> {
    val response = execute()
    val body = response.body()
    // A successful response with no body, such as a 204, counts as a failure. Retrofit gives no
    // error body in that case, so it becomes a plain TechnicalFailure.
    return if (response.isSuccessful && body != null) {
        Result.success(body)
    } else {
        Result.failure(parseFailure(response.errorBody()?.string()))
    }
}

private fun parseFailure(body: String?): Failure {
    val error = body?.let { runCatching { JsonParser.parseString(it).asJsonObject.getAsJsonObject("error") }.getOrNull() }
        ?: return TechnicalFailure()
    // With no type member, this falls through to the ProcessError deserializer, which throws out
    // of this method; a type name that deserializer does not know throws too.
    return when (error.get("type")?.asString) {
        "IllegalParameters" -> IllegalParametersFailure(error.getAsJsonArray("parameterNames")?.map { it.asString })
        "RulesViolation" -> RulesViolationFailure(error.get("description")?.asString)
        else -> authGson.fromJson(error, ProcessError::class.java).toFailure()
    }
}
