/*
 * Holds the state of a pay-later button, including the payment count, the amount, enablement and
 * visibility.
 */
package spay.payment

import spay.sdk.domain.model.response.bnpl.ButtonBnpl

internal data class BnplButtonData (
    val numOfPayments: String? = null,
    val payment: Long? = null,
    val isButtonEnable: Boolean? = null,
    val isButtonVisible: Boolean = true,
    val bnplButton: ButtonBnpl? = null
)
