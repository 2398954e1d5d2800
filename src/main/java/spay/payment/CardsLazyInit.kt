package spay.payment

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The session's cards, read when first needed. */
internal class CardsLazyInit(
    private val sPayDataContract: SPayDataContract,
    private val viewModel: CardListViewModel,
) : () -> List<ListOfCardsResponseBody.PaymentToolInfo.Tool>? {
    /**
     * The contract must be a CheckoutStateHolder; any other implementation makes this cast throw.
     */
    override fun invoke() = (sPayDataContract as CheckoutStateHolder).toolList
}
