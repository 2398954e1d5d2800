/*
 * Backs the card-list screen. At construction it reads the select-card outcome from storage to get
 * the screen mode and the initial selection. It then exposes the card list, mapped by screen mode,
 * and the selection as state flows. Appear and disappear events only send analytics. A card touch
 * records a metric, stores the matching card as the selection and launches SelectCardBody.
 */
package spay.payment

import androidx.lifecycle.viewModelScope
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class CardListViewModel(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    private val sPayStorage: SPayStorage,
    private val sPaySdkReducer: SPaySdkReducer,
    private val featuresHandler: ConfigHolder,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer) {
    /**
     * Set once in init from the stored outcome; reading it before that throws
     * IllegalStateException.
     */
    private var screenMode: OrderScreenMode by Delegates.notNull()
    /**
     * The data contract must also be a CheckoutStateHolder, or construction fails with
     * ClassCastException.
     */
    private val checkoutState = sPayDataContract as CheckoutStateHolder

    private val cardsFlow = checkoutState.cardsFlow
    private val cardsLazyHolder =
        lazy(CardsLazyInit(sPayDataContract, this))

    /**
     * Started eagerly so that value can be read at once, as touch handling does; it stays null
     * until the first mapped list arrives, and mapLatest drops an unfinished mapping when newer
     * cards come.
     */
    val cardList = cardsFlow
        .mapLatest(ScreenModeMapper())
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * combine emits only after a non-null token, a non-null card list and a bonuses value have all
     * arrived, and it runs only while subscribed.
     */
    private val cardListMap = combine(
        checkoutState.tokenFlow.asStateFlow()
            .filterNotNull(),
        cardsFlow
            .filterNotNull(),
        checkoutState.bonusesState,
        CardListCombiner(),
    ).stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(), initialValue = null)

    private val mutableSelectedCardState = MutableStateFlow<ListOfCardsResponseBody.PaymentToolInfo.Tool?>(null)
    val selectedCardState = mutableSelectedCardState.asStateFlow()

    init {
        val prevState = sPayStorage.state.value.outcome
        // Construction requires a SelectCardOutcome in storage; any other outcome throws
        // UnexpectedStateException carrying the state's text.
        if (prevState !is SelectCardOutcome) {
            throw UnexpectedStateException(sPayStorage.state.value.toString())
        } else {
            screenMode = prevState.screenMode
            mutableSelectedCardState.value = prevState.selectedCard
        }
    }

    fun handleEvent(event: CardListEvent) {
        when (event) {
            ScreenAppearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticMetric(
                        MetricName.LC_LIST_CARD_VIEW_APPEARED,
                        ScreenName.LIST_CARD_VIEW,
                        EventType2.LC
                    )
                )
            }

            ScreenDisappearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticMetric(
                        MetricName.LC_LIST_CARD_VIEW_DISAPPEARED,
                        ScreenName.LIST_CARD_VIEW,
                        EventType2.LC
                    )
                )
            }

            is CardTouchedEvent -> {
                val cardTouched = event.card
                val metricName = MetricName.TOUCH_CARD
                analyticsManager.trackMetric(
                    AnalyticMetric(
                        metricName,
                        ScreenName.LIST_CARD_VIEW,
                        EventType2.TOUCH
                    )
                )
                // The lookup matches by card number in the current mapped list. If nothing
                // matches, or the list is still null, storage keeps its old selection, yet
                // SelectCardBody is still launched.
                val cardTouchedTool = cardList.value?.firstOrNull { it.cardNumber == cardTouched.number }
                cardTouchedTool?.let {
                    sPayStorage.mutableState.value = sPayStorage.mutableState.value.copy(selectedCard = cardTouchedTool)
                }

                viewModelScope.launch(block = SelectCardBody(this))
            }
        }
    }
}
