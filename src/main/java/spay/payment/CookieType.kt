package spay.payment

/** The cookies the payment server sets that the SDK keeps. */
sealed class CookieType

/** Cookies kept in the SDK's cookie storage across sessions. */
sealed class SdkCookie : CookieType()

object RefreshDataCookie : SdkCookie()

object IdKeyCookie : SdkCookie()

object GeoStickyCookie : CookieType()

object SpDmCookie : CookieType()
