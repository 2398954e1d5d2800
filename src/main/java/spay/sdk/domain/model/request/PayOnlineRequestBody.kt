/*
 * Request body for paying an order with a payment tool; state, login, session, tool and order must
 * be passed, and the rest default to false or null; sumBonuses needs a contextual serializer
 * registered.
 */
package spay.sdk.domain.model.request

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import spay.sdk.domain.model.FraudMonInfo

@Serializable
data class PayOnlineRequestBody(
    val state: String?,
    val merchantLogin: String,
    val sessionId: String,
    val paymentToolId: String,
    val orderId: String?,
    val createToken: Boolean = false,
    val fraudInfo: FraudMonInfo? = null,
    val bnpl: Boolean? = null,
    val bankIndex: Int? = null,
    @Contextual val sumBonuses: Any? = null,
)
