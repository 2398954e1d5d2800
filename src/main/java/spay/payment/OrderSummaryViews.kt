package spay.payment

import android.widget.TextView

/** The order sum of a screen and its old (struck through) sum. */
internal class OrderSummaryViews(
    val orderSumText: TextView,
    val orderSumOld: TextView,
)
