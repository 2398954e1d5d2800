/*
 * Trims a config string and lowercases it with the root locale.
 */
package spay.payment

internal object ConfigStrings {
    fun normalize(value: String): String = value.trim().lowercase()
}
