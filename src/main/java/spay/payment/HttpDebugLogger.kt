package spay.payment

import retrofit2.Response
import timber.log.Timber

internal object HttpDebugLogger {
    fun isSuccessful(response: Response<*>): Boolean {
        Timber.tag("SPAY_HTTP").d("%s %d", response.raw().request.url, response.code())
        return response.isSuccessful
    }
}
