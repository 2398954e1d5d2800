/*
 * Holds an OIDC URL, an app-token creation time and an optional auth type.
 */
package spay.payment

data class ExchangeTokenModel(
    val oidcUrl: String,
    val createTimeAppToken: Long,
    val typeAuth: AuthType?,
)
