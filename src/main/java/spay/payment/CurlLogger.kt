package spay.payment

import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/** Logs the request as a curl command. */
internal fun Request.logCurlRequest() =
    Timber.tag("SPAY_CURL").d("curl -X %s %s '%s'", method, headers.joinToString(" ") { "-H '${it.first}: ${it.second}'" }, url)

/** Logs the response's status. */
internal fun Response.logCurlResponse() = Timber.tag("SPAY_CURL").d("%d %s", code, request.url)
