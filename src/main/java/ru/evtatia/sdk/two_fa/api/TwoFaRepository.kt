package ru.evtatia.sdk.two_fa.api

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.domain.SessionType
import ru.evtatia.sdk.two_fa.exception.Failure
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure
import ru.evtatia.sdk.two_fa.exception.TechnicalFailure

/** The second-factor server at [host]: the ways a process may be confirmed, sending a code, checking it. */
internal class TwoFaRepository(
    private val host: String,
    private val client: OkHttpClient = OkHttpClient(),
) {

    suspend fun getSessionTypes(processId: String): Result<List<SessionType>> =
        call(Request.Builder().url("$host/processes/$processId").build()) { json ->
            val types = json.getJSONArray("sessionTypes")
            // An unknown type name makes valueOf throw IllegalArgumentException, which [call]
            // turns into a TechnicalFailure.
            List(types.length()) { SessionType.valueOf(types.getString(it)) }
        }

    /**
     * nextAvailableFrom is the device clock plus nextAvailableIn seconds: 60 at 12:00:00 gives
     * 12:01:00. A missing phone or e-mail becomes "".
     */
    suspend fun startSession(processId: String, type: SessionType): Result<Session> =
        call(post("$host/processes/$processId/sessions", JSONObject().put("type", type.name))) { json ->
            Session(
                codeLength = json.getInt("codeLength"),
                attemptsLeft = json.getInt("attemptsLeft"),
                nextAvailableFrom = LocalDateTime.now().plusSeconds(json.getLong("nextAvailableIn")),
                phone = json.optString("phone"),
                email = json.optString("email"),
            )
        }

    /**
     * Success carries nothing; the body of a successful answer is ignored.
     */
    suspend fun confirm(processId: String, code: String): Result<Unit> =
        call(post("$host/processes/$processId/confirm", JSONObject().put("code", code))) { }

    private fun post(url: String, body: JSONObject) = Request.Builder()
        .url(url)
        .post(body.toString().toRequestBody("application/json".toMediaType()))
        .build()

    /**
     * execute() blocks, so the call runs on the IO dispatcher.
     */
    private suspend fun <T> call(request: Request, parse: (JSONObject) -> T): Result<T> = withContext(Dispatchers.IO) {
        try {
            // use closes the response. An empty body is read as {} so an error status still maps;
            // a body that isn't JSON becomes a TechnicalFailure.
            client.newCall(request).execute().use { response ->
                val json = JSONObject(response.body?.string().orEmpty().ifEmpty { "{}" })
                // A missing key inside [parse] throws JSONException and is caught below as well.
                if (response.isSuccessful) Result.success(parse(json)) else Result.failure(json.toFailure())
            }
        } catch (e: IOException) {
            // Any IOException, timeouts included, counts as no connection.
            Result.failure(NetworkConnectionFailure)
        } catch (e: JSONException) {
            Result.failure(TechnicalFailure(e.message))
        } catch (e: IllegalArgumentException) {
            // Thrown by valueOf on an unknown session type, or by the builder on a bad url.
            Result.failure(TechnicalFailure(e.message))
        }
    }

    /**
     * An unknown or missing code gives a TechnicalFailure with that text ("" when absent).
     */
    private fun JSONObject.toFailure(): Failure = when (optString("error")) {
        "VelocityCheck" -> RulesViolationFailure.VelocityCheckFailure
        "SessionExpired" -> RulesViolationFailure.ActiveSessionIsExpiredFailure
        "NoAttemptsLeft" -> RulesViolationFailure.NoAttemptsLeftFailure
        "InvalidSecret" -> RulesViolationFailure.InvalidSecretFailure
        else -> TechnicalFailure(optString("error"))
    }
}

/** The failure a call ended with. */
internal fun Throwable.toFailure(): Failure = this as? Failure ?: TechnicalFailure(message)

/** Tries left after [failure] when [attemptsLeft] were left before the code was sent. */
internal fun attemptsAfter(failure: Failure, attemptsLeft: Int): Int = when (failure) {
    // A wrong code uses one try: 3 left gives 2.
    RulesViolationFailure.InvalidSecretFailure -> attemptsLeft - 1
    // The server says no tries remain, whatever the count was.
    RulesViolationFailure.NoAttemptsLeftFailure -> 0
    else -> attemptsLeft
}
