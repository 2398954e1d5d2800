package spay.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current order screen state, starting as processing. Once the outcome is terminal,
 * updateState ignores further input. While the outcome is in progress, only a processing outcome
 * is accepted.
 */
internal class PaymentStateStore : SPayStorage {

    private val _state = MutableStateFlow(OrderScreenState(outcome = OutcomeStates.processing))
    val state: StateFlow<OrderScreenState> = _state.asStateFlow()
    internal val mutableState get() = _state

    fun updateState(income: OrderScreenState) {
        income.log()
        // Проверка старое/новое
        if (_state.value.outcome is TerminalOutcome) return
        // For example, if the current outcome is in progress and the incoming outcome is anything
        // other than ProcessingState, the update is dropped.
        if (_state.value.outcome is InProgressOutcome && income.outcome != ProcessingState) return

        _state.value = income
    }

    /**
     * Локальные обновлялки состояния
     */
    fun updateStatus(income: OutcomeState) {
        // Replaces only the outcome and keeps the rest of the state. Unlike updateState, it checks
        // only the in-progress rule and not the terminal one.
        income.log()
        if (_state.value.outcome is InProgressOutcome
            && income != ProcessingState
        ) return
        _state.value = _state.value.copy(outcome = income)
    }
}
