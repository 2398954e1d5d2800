package spay.payment

/** Reads the numbers the server sends as strings (e.g. bonuses, "120" or "120.50"). */
internal object NumberParser {
    fun parseInt(value: String): Int? = value.trim().toBigDecimalOrNull()?.toInt()
}
