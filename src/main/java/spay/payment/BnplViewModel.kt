package spay.payment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/**
 * The pay-in-parts screen's state: the order's cards, the helper text over the button, the payment rows and the
 * loading flag. The plan is offered only while [stateHelper] (a running payment) is not active.
 * The pay-in-parts flow's Java classes call it the BNPL repository.
 */
internal class BnplRepository(
    val analytics: AnalyticsManager,
    val featuresHandler: FeaturesHandler,
    val stateHolder: SPayDataContract,
    val stateHelper: Job,
    val payMethod: PayStrategy,
) : ViewModel() {
    val cardList: StateFlow<ListOfCardsResponseBody?> = (stateHolder as CheckoutStateHolder).cardsFlow
    val helperTextFlow = MutableStateFlow<UiText?>(null)
    val paymentItemsFlow = MutableStateFlow<List<Any>>(emptyList())
    val loadingFlow = MutableStateFlow(false)

    /** The agreement link the user tapped last, for the screen to open. */
    val linkClickFlow = MutableStateFlow<GofreeGrabber?>(null)

    fun onEvent(event: GofreeGrabber) {
        linkClickFlow.value = event
    }

    fun setLoading(loading: Boolean) {
        loadingFlow.value = loading
    }
}

internal typealias BnplViewModel = BnplRepository
