/*
 * Variant of AbstractSpayBase that carries a fraud monitoring check result.
 */
package spay.payment

import spay.sdk.domain.model.response.paymentToken.errorResponse.FraudMonCheckResult

data class Deny(val fraudMonCheckResult: FraudMonCheckResult) : AbstractSpayBase()
