package spay.payment

import okhttp3.Request

/** Adds to each request what the payment server expects back: its cookies and the pod the session sticks to. */
internal class HeaderRewriter(
    val resourceManager: StringResolver,
    private val cookieSyncState: CookieSyncState,
    val sPayDataContract: SPayDataContract,
    private val podStickyState: PodStickyState,
    val userIdManager: UserIdManager,
) : HttpHeadersHandler {
    override fun rewrite(request: Request): Request = request.newBuilder().apply {
        cookieSyncState.cookieHeader()?.let { header("Cookie", it) }
        podStickyState.podSticky?.let { header("x-pod-sticky", it) }
    }.build()
}
