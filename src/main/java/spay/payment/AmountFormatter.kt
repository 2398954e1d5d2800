package spay.payment

import android.content.Context
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import ru.evtatia.sdk.kassa.payments.R

/** Formats the server's amounts, given in minor units (kopecks): `123456` is "1 234.56". */
internal object AmountFormatter {
    private val symbols = DecimalFormatSymbols(Locale.US).apply { groupingSeparator = ' ' }

    fun format(amount: Long): String = DecimalFormat("#,##0.##", symbols).format(amount.toBigDecimal().movePointLeft(2))

    /** The amount with its currency, as the SDK's currency pattern shows it. */
    fun format(amount: Long, currency: String): UiText = ResourceText(R.string.spay_currency_pattern, listOf(format(amount), currency))

    fun format(text: UiText, context: Context): String = text.format(context)
}
