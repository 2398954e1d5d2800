package spay.payment

/** Receives the states a [StateForwarder] passes on. */
fun interface StateTarget {
    fun onState(state: Any?)
}
