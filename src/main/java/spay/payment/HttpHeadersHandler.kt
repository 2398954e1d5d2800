package spay.payment

import okhttp3.Request

/** Adds the headers the payment server expects back to each request. */
interface HttpHeadersHandler {
    fun rewrite(request: Request): Request
}
