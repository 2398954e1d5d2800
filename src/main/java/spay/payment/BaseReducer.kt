package spay.payment

internal typealias UserAuthTypeRouter = AnalyticsManager

internal typealias UserAuthTypeRouter2 = SPayDataContract

internal typealias Builder = SPaySdkReducer

/** A screen's view model that logs the screen's events as metrics. */
internal abstract class BaseReducer(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: SPaySdkReducer,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer) {
    open fun handleEvent(event: ScreenEvent): Unit? = null

    fun logMetric(status: ScreenStatus) =
        analyticsManager.trackMetric(AnalyticMetric(status, ScreenName.PAY_VIEW, EventType.LC))
}

/** An event of a status screen. */
internal abstract class ScreenEvent

internal object ErrorViewAppeared : ScreenEvent()

/** The status screens' metrics. */
internal enum class ScreenStatus : MetricEvent { LC_STATUS_ERROR_VIEW_APPEARED }
