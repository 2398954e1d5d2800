/*
 * Prepares the helpers screen: promo info from the order screen state, helper banners and items,
 * and a deeplink to open, then maps UI events to analytics metrics, reducer actions and
 * data-contract writes. Construction requires the storage outcome to be a HelpersState, and
 * banners are built from it once in init. promoState is the source for both configState and
 * helpersPromoState.
 */
package spay.payment

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.api.SPayHelpers
import spay.sdk.domain.model.PayStrategy

internal class HelpersViewModel(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: ClearUtil,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
    helperManager: HelperManager,
    sPaySdkConfigRepository: SdkConfigRepository,
    featuresHandler: FeaturesHandler,
) : ClearableBaseViewModel(metricFacade, sPayDataContract, clearSdkUtil, sPaySdkReducer) {

    val reducer: SPaySdkReducer = sPaySdkReducer
    val storage: SPayStorage = sPayStorage
    val features: FeaturesHandler = featuresHandler

    /**
     * Promo info from the SBP-by-link response of the latest order screen state, or null when the
     * state, the response or the promo is missing; it starts eagerly, so it is tracked for the
     * view model's whole life.
     */
    val promoState = sPayDataContract.orderScreenState
        .mapLatest {
            it?.payWithSbpByLinkResponse
                ?.promoInfo
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val banners = MutableStateFlow<List<HelperBannerData>>(listOf())
    val bannersState = banners.asStateFlow()

    private val helperItems = MutableStateFlow<List<HelperItemState>>(listOf())
    val helperItemsState = helperItems.asStateFlow()

    /**
     * Null until a clicked banner carries a non-empty deeplink.
     */
    private val deeplinkUri = MutableStateFlow<ScreenState?>(null)
    val deeplinkState = deeplinkUri.asStateFlow()

    /**
     * Null promos are dropped before mapBinned, so this stays null until a promo arrives, and it
     * runs only while collected.
     */
    val configState = promoState.filterNotNull().mapBinned(sPaySdkConfigRepository)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    val helpersPromoState = HelpersPromoFlow(promoState.filterNotNull(), this)

    init {
        // Throws when the stored outcome is not the helpers state
        storage.checkState<HelpersState>()
        // The cast relies on the check above; the outcome is read only here, so later storage
        // changes do not update banners.
        val helperState = (storage.state.value.outcome as HelpersState).helpers

        // Debit card helpers never become banners. size is that of the filtered list, so a lone
        // remaining helper gets the single layout whatever its type: [DEBIT_CARD, BNPL] yields one
        // SingleHelperBannerItem, and [BNPL, SBP] yields BnplBannerItem then PromoBannerItem. A
        // null items() leaves banners empty.
        helperState.items()?.filter { it.type != SPayHelpers.DEBIT_CARD.tag }?.apply {
            banners.value = banners.value + map {
                when {
                    size == 1 -> {
                        // Missing fields become empty strings, and an empty deeplink later means a
                        // click takes no deeplink path.
                        SingleHelperBannerItem(
                            header = it.header.orEmpty(),
                            text = it.text.orEmpty(),
                            deeplink = it.buttons?.firstOrNull()?.deeplink.orEmpty(),
                            iconUrl = it.iconUrl.orEmpty(),
                            type = it.type,
                        )
                    }

                    it.type == SPayHelpers.BNPL.tag -> BnplBannerItem(
                        header = it.header.orEmpty(),
                        text = it.text.orEmpty(),
                        deeplink = it.buttons?.firstOrNull()?.deeplink.orEmpty(),
                        iconUrl = it.iconUrl.orEmpty(),
                        type = it.type,
                    )

                    else -> {
                        PromoBannerItem(
                            header = it.header.orEmpty(),
                            text = it.text.orEmpty(),
                            deeplink = it.buttons?.firstOrNull()?.deeplink.orEmpty(),
                            iconUrl = it.iconUrl.orEmpty(),
                            type = it.type,
                        )
                    }
                }
            }
        }

        // CheckHelpersEvent is ignored while this list is empty.
        helperItems.value = helperManager.items.map {
            HelperItemState(
                id = it.id,
                title = it.title,
            )
        }
    }

    @Suppress("ComplexMethod")
    fun handleEvent(mainHelpersEvent: HelperEvent) {
        when (mainHelpersEvent) {
            CloseHelpersEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(HelpersMetric.TOUCH_CANCEL, ScreenName.HELPERS_VIEW, EventType.TOUCH),
                )
                reducer.dispatch(CancelClickedAction)
            }

            // checkSbpStatus is awaited before bankUrls emits, which keeps that order.
            CheckHelpersEvent -> if (helperItems.value.isNotEmpty()) {
                viewModelScope.launch {
                    dataContract.checkSbpStatus()
                    dataContract.bankUrls.emit(Unit)
                }
            }

            HelpersAppearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(HelpersMetric.LC_HELPERS_VIEW_APPEARED, ScreenName.HELPERS_VIEW, EventType.LCStart),
                )
            }

            HelpersDisappearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(HelpersMetric.LC_HELPERS_VIEW_DISAPPEARED, ScreenName.HELPERS_VIEW, EventType.LCEnd),
                )
            }

            is HelperBannerClickedEvent -> {
                // A non-empty deeplink is published and CancelClickedAction dispatched, which
                // skips the BNPL branch even for a BNPL banner; only a BNPL banner with no
                // deeplink dispatches OpenFcAction.
                if (mainHelpersEvent.bannerData.deeplink.isNotEmpty()) {
                    deeplinkUri.value = ScreenState(mainHelpersEvent.bannerData.deeplink.toUri())
                    reducer.dispatch(CancelClickedAction)
                } else if (mainHelpersEvent.bannerData.type == SPayHelpers.BNPL.tag) {
                    // The cast requires dataContract to be an SPayDataStore; the BNPL flag, the
                    // token and the parts-only strategy are all set before OpenFcAction is
                    // dispatched.
                    val fcPart = (dataContract as SPayDataStore).bnplAmount
                    features.featureFlagsMap[FeatureFlag.BNPL]?.handle(FeatureToggle(true))
                    dataContract.tokenFlow.value = fcPart
                    dataContract.payStrategyFlow.value = PayStrategy.PayWithPartsOnly
                    reducer.dispatch(OpenFcAction)
                }
                if (mainHelpersEvent.bannerData.deeplink.isNotEmpty()) {
                    deeplinkUri.value = ScreenState(Uri.parse(mainHelpersEvent.bannerData.deeplink))
                }
                // Only SBP banners count as transfer touches; BNPL and every other type is tracked
                // as a card touch.
                val metric = when (mainHelpersEvent.bannerData.type) {
                    SPayHelpers.SBP.tag -> HelpersMetric.TOUCH_MAKE_TRANSFER
                    else -> HelpersMetric.TOUCH_MAKE_CARD
                }
                analyticsManager.trackMetric(
                    AnalyticsEvent(metric, ScreenName.HELPERS_VIEW, EventType.TOUCH),
                )
            }

            // The unchecked cast throws if storage no longer holds a HelpersState.
            HelpersListRequestEvent -> {
                reducer.dispatch(
                    OpenHelpersAction(
                        HelpersSnapshot((storage.state.value.outcome as HelpersState).helpers),
                    ),
                )
            }
        }
    }
}
