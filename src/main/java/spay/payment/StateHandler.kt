package spay.payment

/** Receives each state of a state flow. */
fun interface StateHandler {
    fun handleState(state: Any)
}
