package spay.payment

/** Receives the errors of the SDK's network calls. */
fun interface GlobalExceptionHandler {
    fun handle(throwable: Throwable)
}
