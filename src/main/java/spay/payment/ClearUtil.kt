package spay.payment

/** Clears the SDK session's data when the flow ends. */
internal class ClearUtil(
    private val sPayDataContract: SPayDataContract,
    private val sPayStorage: SPayStorage,
) {
    fun clear() {
        (sPayDataContract as CheckoutStateHolder).resetState(CheckoutResetType.All)
        sPayStorage.mutableState.value = OrderScreenState(OutcomeStates.processing)
    }
}
