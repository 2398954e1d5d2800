/*
 * Holds the web view screen state: the share link read from storage at creation, the shared error
 * flow and share messages. It also turns UI events into metrics and navigation. Construction
 * requires the storage outcome to be OrderScreenDataState, and screenState pairs the latest error
 * with the latest share link for the UI.
 */
package spay.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.PayStrategy

internal class WebViewModel(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
    sPayStorage: SPayStorage,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer), RedirectUrlProcessor {

    val reducer: SPaySdkReducer = sPaySdkReducer

    /**
     * Read-only view of the data contract's error flow; this class never writes to it.
     */
    private val errorFlow = sPayDataContract.errorFlow.asStateFlow()

    private val shareLinkState = MutableStateFlow<String?>(null)
    val shareLink = shareLinkState.asStateFlow()

    private val messages = MutableStateFlow<ScreenState?>(null)
    val messagesState = messages.asStateFlow()

    /**
     * Emits a new (error, link) pair whenever either side changes, only while collected, and stays
     * null before the first pair.
     */
    val screenState = combine(errorFlow, shareLink) { error, link -> error to link }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        null,
    )

    init {
        // Throws when the stored outcome is not the order screen data
        sPayStorage.checkState<OrderScreenDataState>()
        // The share link is captured once and may be null, which makes ShareClickedEvent do
        // nothing beyond its metric.
        shareLinkState.value = (sPayStorage.state.value.outcome as OrderScreenDataState).shareLink
    }

    fun handleEvent(event: WebViewEvent) {
        when (event) {
            BackClickedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(WebViewMetric.TOUCH_BACK, ScreenName.WEB_VIEW, EventType.TOUCH),
                )
                // The parts-only strategy dispatches BackToOrderAction; any other strategy
                // dispatches a non-animated WebView navigation.
                reducer.dispatch(
                    if (dataContract.payStrategyState.value is PayStrategy.PayWithPartsOnly) {
                        BackToOrderAction
                    } else {
                        NavigateToScreenAction(Screen.WebView, animate = false)
                    },
                )
            }

            ShareClickedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(WebViewMetric.TOUCH_SHARE, ScreenName.WEB_VIEW, EventType.TOUCH),
                )
                // The link is passed as the format argument of the share message string resource.
                shareLink.value?.let {
                    messages.value = ScreenState(
                        ResourceText(
                            R.string.spay_bnpl_share_link_message,
                            listOf(it),
                        ),
                    )
                }
            }

            WebViewAppearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(WebViewMetric.LC_WEB_VIEW_APPEARED, ScreenName.WEB_VIEW, EventType.LC),
                )
            }

            WebViewDisappearedEvent -> {
                analyticsManager.trackMetric(
                    AnalyticsEvent(WebViewMetric.LC_WEB_VIEW_DISAPPEARED, ScreenName.WEB_VIEW, EventType.LC),
                )
            }
        }
    }
}
