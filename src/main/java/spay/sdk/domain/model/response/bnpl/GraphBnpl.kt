/*
 * The BNPL payment schedule: optional texts, count and payments; a payment's amount is 0 and its
 * commission null when the reply leaves them out.
 */
package spay.sdk.domain.model.response.bnpl

import kotlinx.serialization.Serializable

@Serializable
data class GraphBnpl(
    val header: String? = null,
    val content: String? = null,
    val count: Int? = null,
    val payments: List<Payment>? = null,
) {
    @Serializable
    data class Payment(
        val date: String? = null,
        val amount: Long = 0L,
        val clientCommission: Int? = null,
    )
}
