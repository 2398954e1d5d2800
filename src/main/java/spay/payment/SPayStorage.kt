package spay.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The payment flow's state: where it stands ([OrderScreenState.outcome]) and the card chosen. */
internal interface SPayStorage

internal typealias SPayStorageImpl = PaymentStateStore

internal val SPayStorage.state: StateFlow<OrderScreenState>
    get() = (this as PaymentStateStore).state

internal val SPayStorage.mutableState: MutableStateFlow<OrderScreenState>
    get() = (this as PaymentStateStore).mutableState

/** Throws when the stored outcome is not a [T]. */
internal inline fun <reified T> SPayStorage.checkState() {
    if (state.value.outcome !is T) throw UnexpectedStateException(state.value.toString())
}
