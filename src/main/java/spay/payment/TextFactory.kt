package spay.payment

/** Makes the [UiText] of a value the server sent. */
internal object TextFactory {
    fun create(value: String, @Suppress("UNUSED_PARAMETER") name: String, fallback: String): UiText =
        TextValue(value.ifEmpty { fallback })
}
