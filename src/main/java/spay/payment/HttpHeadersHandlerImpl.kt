package spay.payment

import okhttp3.Request

class HttpHeadersHandlerImpl : HttpHeadersHandler {
    val cookieHandler = CookieHandler()
    val podStickyHandler = PodStickyHandler()

    override fun rewrite(request: Request): Request = request.newBuilder().apply {
        cookieHandler.cookieHeader()?.let { header("Cookie", it) }
        podStickyHandler.podSticky?.let { header("x-pod-sticky", it) }
    }.build()
}
