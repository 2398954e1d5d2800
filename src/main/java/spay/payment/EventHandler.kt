package spay.payment

/** Receives the events of a flow. */
internal fun interface EventHandler {
    fun handleEvent(event: Any?)
}
