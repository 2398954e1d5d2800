/*
 * Reducer for the error view that logs a status metric when ErrorViewAppeared arrives and hands
 * every other event to BaseReducer.
 */
package spay.payment

internal class ErrorViewReducer(
    metricFacade: UserAuthTypeRouter,
    sPayDataContract: UserAuthTypeRouter2,
    sPaySdkReducer: Builder,
) : BaseReducer(metricFacade, sPayDataContract, sPaySdkReducer) {
    override fun handleEvent(event: ScreenEvent): Unit? =
        when (event) {
            is ErrorViewAppeared -> logMetric(ScreenStatus.LC_STATUS_ERROR_VIEW_APPEARED)
            else -> super.handleEvent(event)
        }
}
