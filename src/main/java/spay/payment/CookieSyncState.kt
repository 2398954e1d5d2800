package spay.payment

/** The cookies the payment server set, to be sent back with each request. */
interface CookieSyncState {
    /** The Cookie header that sends them back, or null when there are none. */
    fun cookieHeader(): String?
}
