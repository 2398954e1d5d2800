/*
 * The BNPL button's header and content texts, both optional.
 */
package spay.sdk.domain.model.response.bnpl

import kotlinx.serialization.Serializable

@Serializable
data class ButtonBnpl(
    val header: String? = null,
    val content: String? = null,
)
