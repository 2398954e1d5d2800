package spay.payment

/** A screen that shows the states of its flow. */
internal interface ScreenHost {
    fun render(state: Any?)
}
