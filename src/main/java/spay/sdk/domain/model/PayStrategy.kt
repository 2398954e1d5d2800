/*
 * A closed set of four payment strategies, each a singleton data object.
 */
package spay.sdk.domain.model

sealed class PayStrategy {
    data object BasePay : PayStrategy()
    data object PartsStartPay : PayStrategy()
    data object PayWithPartsOnly : PayStrategy()
    data object PayWithBinding : PayStrategy()
}
