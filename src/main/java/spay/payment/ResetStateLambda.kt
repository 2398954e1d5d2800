package spay.payment

/**
 * Sets the blocked flag and publishes a new screen state.
 */
internal class ResetStateLambda(
    private val viewModel: ErrorScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.stateHolder.blocked = true
        val result = ResetScreen
        viewModel.screenState.value = ScreenState(result)
    }
}
