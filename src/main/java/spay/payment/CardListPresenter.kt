package spay.payment

/** The card list's logic, as its actions call it: the card list's view model. */
internal typealias CardListPresenter = CardListViewModel

/**
 * The merchant's name is left out when the session only binds a card: nothing is paid to the merchant
 * (an amount of 0 with `bindingIsNeeded`, where the pay screen offers to enable SberPay instead).
 */
internal fun CardListPresenter.shouldHideMerchantName(): Boolean {
    val checkoutState = sPayDataContract as CheckoutStateHolder
    return checkoutState.cardsFlow.value?.orderInfo?.orderAmount?.amount == 0L &&
        checkoutState.merchantInfoState.value?.bindingIsNeeded == true
}
