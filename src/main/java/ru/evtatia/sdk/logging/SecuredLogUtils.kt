package ru.evtatia.sdk.logging

/**
 * Masks card, phone and account numbers in log messages: every run of 10 or more digits keeps its last 4.
 */
internal object SecuredLogUtils {

    private val longNumber = Regex("\\d{10,}")

    fun prepareSecureLog(log: String): String =
        longNumber.replace(log) { "*".repeat(it.value.length - 4) + it.value.takeLast(4) }
}
