/*
 * Replaces the item list with one payment-amount item whose shown amount is reduced by enabled
 * Spasibo bonuses, formatted in the order's currency, or returns the items unchanged.
 */
package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class CardAmountLambda {
    operator fun invoke(
        items: List<Any>,
        state: SpasiboBonusesState?,
        result: ListOfCardsResponseBody?
    ): List<Any> {
        val item =
            items
                .filterIsInstance<PaymentAmountItem>()
                .firstOrNull()
        val paymentsOrderInfo =
            result?.orderInfo
        val amount =
            paymentsOrderInfo?.orderAmount?.amount
                ?: 0L
        // If the bonus state is null or disabled, no PaymentAmountItem exists, or the order amount
        // is missing or zero, the input list comes back as is.
        if (state != null &&
            state.enabled &&
            item != null &&
            amount != 0L
        ) {
            // state.amount is converted to minor units before subtracting
            val temp =
                (item.longAmount -
                    state.amount * 100L)
                    .coerceAtLeast(0)
            val oldAmount =
                item.oldAmount
            val orderAmount =
                paymentsOrderInfo?.orderAmount
            // Other items are dropped and longAmount stays unreduced; e.g. longAmount 50000 with
            // state.amount 600 gives 50000 - 60000, coerced to 0.
            return listOf(
                PaymentAmountItem(
                    amount = AmountFormatter.format(
                        temp,
                        orderAmount?.currency ?: ""
                    ),
                    longAmount = item.longAmount,
                    oldAmount = oldAmount,
                )
            )
        }
        return items
    }
}
