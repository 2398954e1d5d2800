package spay.payment

/** Where a screen's states go, each with the action it answers. */
internal fun interface EventSink {
    fun send(action: SdkAction, state: Any?)
}
