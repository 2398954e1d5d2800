package spay.payment

/** The store of the flow's state [S], moved by its reducer. */
internal class ReducerStore<S>(private val reducer: WalletDependency) {
    fun dispatch(action: SdkAction) = (reducer as SPaySdkReducer).dispatch(action)
}

internal typealias SPayState = OrderScreenState
