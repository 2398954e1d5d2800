package spay.payment

/** Holds the last state a screen received. */
internal class StateHolder {
    var state: Any? = null
}
