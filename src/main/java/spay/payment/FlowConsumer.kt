package spay.payment

/** Consumes the values of a flow. */
internal fun interface FlowConsumer {
    fun consume(value: Any?)
}
