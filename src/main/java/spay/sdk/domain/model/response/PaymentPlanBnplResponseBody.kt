/*
 * The BNPL plan: turned off by default, with an optional button and payment graph; the parts plan
 * maps into this type.
 */
package spay.sdk.domain.model.response

import kotlinx.serialization.Serializable
import spay.sdk.domain.model.response.bnpl.ButtonBnpl
import spay.sdk.domain.model.response.bnpl.GraphBnpl

@Serializable
data class PaymentPlanBnplResponseBody(
    val isBnplEnabled: Boolean = false,
    val buttonBnpl: ButtonBnpl? = null,
    val graphBnpl: GraphBnpl? = null,
)
