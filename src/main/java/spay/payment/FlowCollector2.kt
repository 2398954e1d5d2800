package spay.payment

/** Receives the states of a state flow. */
internal fun interface FlowCollector2 {
    fun onState(state: Any?)
}
