/*
 * Renders each OrderSummaryState into the order summary views: the current amount as formatted
 * text, plus an optional old amount shown struck through.
 */
package spay.payment

import android.content.Context
import android.graphics.Paint

import androidx.core.view.isVisible

import kotlinx.coroutines.flow.FlowCollector

internal class OrderSummaryCollector(
    private val binding: OrderSummaryViews,
    private val context: Context
) : FlowCollector<OrderSummaryState> {

    override suspend fun emit(value: OrderSummaryState) {
        binding.orderSumText.text = AmountFormatter.format(value.amount, context)

        binding.orderSumOld.apply {
            val strikethroughText =
                value.oldAmount?.let { AmountFormatter.format(it, this.context) }

            // The old-amount view is hidden when oldAmount is null.
            isVisible = strikethroughText != null
            text = strikethroughText
            // This assignment replaces all paint flags with strikethrough alone, and it runs even
            // when the view is hidden.
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
