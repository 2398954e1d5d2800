/*
 * OkHttp interceptor that rewrites each outgoing request through the headers handler, logs request
 * and response in curl form, then captures affinity data from the response. Matching Set-Cookie
 * entries are routed by name: refresh-data and id-key cookies go to cookie storage, the geo-sticky
 * and SP-D-M cookies to fields on the cookie handler, and an x-pod-sticky header to the pod sticky
 * handler. The response itself is returned unchanged.
 */
package spay.payment

import okhttp3.Interceptor
import okhttp3.Response

public object StickyCookieInterceptor {

    public fun createInterceptor(
        httpHeadersHandler: HttpHeadersHandler,
        globalExceptionHandler: GlobalExceptionHandler
    ): Interceptor =
        object : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                return StickyCookieInterceptor.intercept(httpHeadersHandler, globalExceptionHandler, chain)
            }
        }

    private fun intercept(
        httpHeadersHandler: HttpHeadersHandler,
        globalExceptionHandler: GlobalExceptionHandler,
        chain: Interceptor.Chain
    ): Response {
        val request = chain.request()
        // The cast throws ClassCastException if another HttpHeadersHandler implementation is
        // supplied.
        val headersHandler = httpHeadersHandler as HttpHeadersHandlerImpl
        val updatedRequest = headersHandler.rewrite(request)

        updatedRequest.logCurlRequest()
        val httpResponse = chain.proceed(request = updatedRequest)
        httpResponse.logCurlResponse()

        // Picks the SDK cookies out of the Set-Cookie headers
        val cookieHandler = headersHandler.cookieHandler
        // toMultimap lowercases header names, so any casing matches; toString yields text like
        // "[a=1, b=2]", or "null" when no Set-Cookie exists, which the regex then scans.
        val setCookies = httpResponse.headers.toMultimap()["set-cookie"].toString()
        for (result in cookieHandler.cookieRegex.findAll(setCookies).toList()) {
            // Checks run in order, so a match containing several names takes the first type
            // listed.
            val cookieType = when {
                result.value.contains("X-Sdk-Refresh-Data") -> RefreshDataCookie
                result.value.contains("X-Sdk-Id-Key") -> IdKeyCookie
                result.value.contains("X-Geo-Sticky") -> GeoStickyCookie
                result.value.contains("X-SP-D-M") -> SpDmCookie
                else -> null
            }
            if (cookieType != null) {
                val value = result.value
                if (cookieType is SpDmCookie) {
                    if (cookieType == SpDmCookie) {
                        // A blank match keeps the previous value.
                        cookieHandler.spDmCookie = value.takeUnless { it.isBlank() } ?: cookieHandler.spDmCookie
                    }
                } else if (cookieType is GeoStickyCookie) {
                    if (cookieType == GeoStickyCookie) {
                        cookieHandler.geoStickyCookie = value
                    }
                } else if (cookieType is SdkCookie) {
                    if (cookieType == RefreshDataCookie) {
                        cookieHandler.cookieStorage.save("X-Sdk-Refresh-Data", value)
                    } else if (cookieType == IdKeyCookie) {
                        cookieHandler.cookieStorage.save("X-Sdk-Id-Key", value)
                    }
                }
            }
        }

        // Overwrites only when the header is present; otherwise the earlier value persists.
        val podSticky = httpResponse.headers["x-pod-sticky"]
        if (podSticky != null) {
            headersHandler.podStickyHandler.podSticky = podSticky
        }

        return httpResponse
    }

}
