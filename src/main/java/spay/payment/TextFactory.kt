package spay.payment

/** Makes the [UiText] of a value the server sent. */
internal object TextFactory {
    fun create(value: String, @Suppress("UNUSED_PARAMETER") name: String, fallback: String): UiText =
        TextValue(value.ifEmpty { fallback })

    fun fromString(value: String, name: String, fallback: String): UiText = create(value, name, fallback)
}

/** The name the merchant's screens use for [TextFactory]. */
internal typealias UiTextFactory = TextFactory
