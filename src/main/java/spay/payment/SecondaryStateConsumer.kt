package spay.payment

/** Takes the states a screen collects (null until there is one). */
internal fun interface SecondaryStateConsumer<T> {
    operator fun invoke(value: T?)
}
