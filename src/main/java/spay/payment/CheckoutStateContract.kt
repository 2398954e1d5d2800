/*
 * Joins the SPay data contract and the SDK dependency into one type.
 */
package spay.payment

internal interface CheckoutStateContract : SPayDataContract, SdkDependency
