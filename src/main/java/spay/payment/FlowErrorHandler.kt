package spay.payment

/** Receives a flow's values, and the error that ended it. */
internal interface FlowErrorHandler {
    fun onValue(value: Any?)

    fun onError(error: Throwable)
}
