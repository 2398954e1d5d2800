/*
 * A fraud check's result: an action code and optional texts for a decline form, all null when
 * absent.
 */
package spay.sdk.domain.model.response.paymentToken.errorResponse

import kotlinx.serialization.Serializable

@Serializable
data class FraudMonCheckResult(
    val actionCode: String? = null,
    val formParameters: FormParameters? = null,
) {
    @Serializable
    data class FormParameters(
        val header: String? = null,
        val textDecline: String? = null,
        val buttonDeclineText: String? = null,
    )
}
