/*
 * Pulls the bnplData out of the stored payment outcome once, when the view model is built, so the
 * error screen can use it.
 */
package spay.payment

internal class BnplErrorReducer(
    metricFacade: UserAuthTypeRouter,
    sPayDataContract: UserAuthTypeRouter2,
    val sPaySdkReducer: Builder,
    sPayStorage: SPayStorage,
) : BaseViewModel(metricFacade, sPayDataContract, sPaySdkReducer) {
    /**
     * This needs the outcome to be a PaymentTokenResult whose status is ErrorWithBnplEnabled. Any
     * other outcome throws UnexpectedOutcomeException, and any other status fails the cast.
     */
    val bnplError = (sPayStorage as PaymentStateStore).let {
        when (it.state.value.outcomeState) {
            is PaymentTokenResult ->
                ((it.state.value.outcomeState as PaymentTokenResult).status as ErrorWithBnplEnabled).bnplData
            else -> throw UnexpectedOutcomeException(it.state.value.toString())
        }
    }
}
