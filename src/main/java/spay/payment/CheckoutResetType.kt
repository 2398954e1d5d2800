/*
 * The scopes of checkout state a reset can clear, up to All.
 */
package spay.payment

internal enum class CheckoutResetType { Session, Cards, Bnpl, Token, All, MerchantData }
