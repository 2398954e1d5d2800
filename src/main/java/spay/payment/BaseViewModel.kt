/*
 * A base view model that holds the analytics, data contract and wallet dependency screens share,
 * plus an optional cleanup helper. A CancelEvent through handleEvent, or a call to exit, clears
 * the session data when a ClearUtil was given. exit then invokes completionCallback so the screen
 * can close.
 */
package spay.payment

import androidx.lifecycle.ViewModel

internal abstract class BaseViewModel(
    val analyticsManager: AnalyticsManager,
    val sPayDataContract: SPayDataContract,
    private val clearUtil: ClearUtil?,
    val walletDependency: WalletDependency,
) : ViewModel() {
    /**
     * Builds a view model without a ClearUtil, so its clears do nothing.
     */
    constructor(
        analyticsManager: AnalyticsManager,
        sPayDataContract: SPayDataContract,
        sPaySdkReducer: WalletDependency,
    ) : this(analyticsManager, sPayDataContract, null, sPaySdkReducer)

    val dataContract: SPayDataContract get() = sPayDataContract

    /** Called when the flow is over and the SDK's screen should close. */
    var completionCallback: (() -> Unit)? = null

    open fun handleEvent(event: AbstractHolder) {
        if (event == CancelEvent) clearUtil?.clear()
    }

    fun exit() {
        clearUtil?.clear()
        completionCallback?.invoke()
    }
}

internal abstract class ClearableBaseViewModel(
    analyticsManager: AnalyticsManager,
    sPayDataContract: SPayDataContract,
    clearSdkUtil: ClearUtil,
    sPaySdkReducer: WalletDependency,
) : BaseViewModel(analyticsManager, sPayDataContract, clearSdkUtil, sPaySdkReducer)
