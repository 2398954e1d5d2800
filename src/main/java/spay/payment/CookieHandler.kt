package spay.payment

/** The cookies the server set: the SDK's own in [cookieStorage], the stand (geo sticky) and device mark. */
class CookieHandler : CookieSyncState {
    val cookieRegex = Regex("(X-Sdk-Refresh-Data|X-Sdk-Id-Key|X-Geo-Sticky|X-SP-D-M)=[^;,\\]]*")
    val cookieStorage = CookieStorage()
    var spDmCookie: String? = null
    var geoStickyCookie: String? = null

    /** The Cookie header that sends them all back, or null when there are none. */
    override fun cookieHeader(): String? =
        (cookieStorage.all().values + listOfNotNull(geoStickyCookie, spDmCookie)).joinToString("; ").ifEmpty { null }
}
