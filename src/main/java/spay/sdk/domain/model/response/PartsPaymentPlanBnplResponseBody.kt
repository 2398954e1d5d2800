/*
 * The pay-in-parts plan as the server sends it, with its schedule in sixPartPay, mapped below to
 * the common plan type.
 */
package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable
import spay.sdk.domain.model.response.bnpl.ButtonBnpl
import spay.sdk.domain.model.response.bnpl.GraphBnpl

@Serializable
data class PartsPaymentPlanBnplResponseBody(
    val isBnplEnabled: Boolean = false,
    val buttonBnpl: ButtonBnpl? = null,
    val graphBnpl: PartsGraphBnpl? = null,
) {
    @Serializable
    data class PartsGraphBnpl(
        val header: String? = null,
        val content: String? = null,
        val sixPartPay: List<GraphBnpl.Payment>? = null,
    )
}

/**
 * Copies the flag and button; sixPartPay becomes payments and its size the count (six entries give
 * 6, none gives null); a null graph stays null.
 */
fun PartsPaymentPlanBnplResponseBody.mapToPaymentPlanBnplResponseBody() = PaymentPlanBnplResponseBody(
    isBnplEnabled = isBnplEnabled,
    buttonBnpl = buttonBnpl,
    graphBnpl = graphBnpl?.let { GraphBnpl(it.header, it.content, it.sixPartPay?.size, it.sixPartPay) },
)
