package spay.payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The amount to pay shown on the pay screen: the order's amount less the Spasibo bonuses spent, never below zero. */
class SPayPiecesTest {
    @Test
    fun cardAmount_lessSpentBonuses() {
        val items = listOf<Any>(PaymentAmountItem(AmountFormatter.format(150_000L, "643"), 150_000L))
        val order = ListOfCardsResponseBody(
            ListOfCardsResponseBody.PaymentToolInfo(),
            orderInfo = ListOfCardsResponseBody.OrderInfo(ListOfCardsResponseBody.OrderInfo.OrderAmount(150_000L, "643")),
        )
        val lambda = CardAmountLambda()

        // 150_000 less 300 bonuses is shown as "1 200", i.e. 1 500 − 300 in display units;
        // longAmount keeps the full 150_000.
        val spent = lambda(items, SpasiboBonusesState(enabled = true, amount = 300), order).single() as PaymentAmountItem
        assertEquals(ResourceText(R.string.spay_currency_pattern, listOf("1 200", "643")), spent.amount)
        assertEquals(150_000L, spent.longAmount)
        // 2 000 bonuses exceed the 1 500 to pay, so the amount stops at "0".
        val more = lambda(items, SpasiboBonusesState(enabled = true, amount = 2_000), order).single() as PaymentAmountItem
        assertEquals(ResourceText(R.string.spay_currency_pattern, listOf("0", "643")), more.amount)
        // With bonuses off, the very same list comes back untouched.
        assertSame(items, lambda(items, SpasiboBonusesState(enabled = false, amount = 300), order))
    }
}
