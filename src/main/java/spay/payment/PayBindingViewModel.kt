/*
 * View model for the pay-binding screen. It exposes an error title derived from storage state and
 * can only be constructed while storage holds an error outcome.
 */
package spay.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import ru.evtatia.sdk.kassa.payments.R

internal class PayBindingViewModel(
    metricFacade: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    sPaySdkReducer: WalletDependency,
    sPayStorage: SPayStorage,
) : BaseViewModel(
    analyticsManager = metricFacade,
    sPayDataContract = sPayDataContract,
    sPaySdkReducer = sPaySdkReducer
) {

    val reducer = sPaySdkReducer

    private val defaultErrorTitle = R.string.spay_pay_binding_default_error_title_text

    /**
     * Starts with the default title and maps storage state only while it has subscribers.
     */
    val errorTitleState = ErrorTitleFlow(
        titleMapper = TitleMapper(
            filteredFlow = FilteredFlowWrapper(
                flow = (sPayStorage as SPayStorageImpl).state
            )
        ),
        viewModel = this
    ).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        defaultErrorTitle
    )

    init {
        val state = (sPayStorage as SPayStorageImpl).state.value
        val outcome = state.outcome
        // Any non-error outcome throws UnexpectedStateException with the state's text, so
        // construction fails.
        if (outcome !is OutcomeState.ErrorOutcome) {
            throw UnexpectedStateException(sPayStorage.state.value.toString())
        }
    }
}
