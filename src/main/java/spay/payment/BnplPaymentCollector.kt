/*
 * Wraps a downstream flow collector: each emitted payment-plan response becomes view-model updates
 * (helper text, payment rows, token amount, loading flag) plus one BnplButtonData forwarded
 * downstream. A plan is usable when count and payments are present and the state helper is
 * inactive. The BNPL feature flag then picks between installment rows with an enabled button and a
 * single order-amount row with a disabled one. Every other case shows the order amount, or an
 * enable prompt from the loaded SDK config when the amount is zero and binding is required.
 */
package spay.payment

import kotlinx.coroutines.flow.FlowCollector

import ru.evtatia.sdk.kassa.payments.R

import spay.sdk.domain.model.BnplMethod
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.view.BnplButtonCompositeView

internal class BnplPaymentCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: BnplViewModel,
    private val stateHolder: CheckoutStateSource,
    private val configHolder: SdkConfigRepository
) : FlowCollector<Any?> {

    /**
     * A null value reaches the last branch because graphBnpl is then null; any other non-matching
     * type throws ClassCastException at the cast.
     */
    override suspend fun emit(value: Any?) {

        val bnplModel: PaymentPlanBnplResponseBody? = value as PaymentPlanBnplResponseBody?

        val cardList = viewModel.cardList.value

        // Any null link in the order chain gives an empty currency via orEmpty.
        val currency = cardList?.orderInfo?.orderAmount?.currency.orEmpty()
        val graphBnpl = bnplModel?.graphBnpl
        val newValue = if (graphBnpl?.count != null && graphBnpl.payments != null &&
            viewModel.featuresHandler.isEnabled(FeatureFlag.BNPL, ChangeInitiator.BY_USER) &&
            !viewModel.stateHelper.isActive
        ) {
            viewModel.analytics.send(
                AnalyticMetric(
                    PaymentEventName.LC_PAY_BNPL_AVAILABLE,
                    ScreenName.PAY_VIEW,
                    EventType.LC
                )
            )
            // The token flow carries the first installment's amount, so an empty payments list
            // would throw here.
            viewModel.helperTextFlow.value = ResourceText(R.string.spay_pay_bnpl, emptyList())
            (stateHolder as CheckoutStateHolder).tokenFlow.value = graphBnpl.payments[0].amount
            val listItems = mutableListOf<BnplPaymentRow>()

            // The total sums every installment, e.g. four payments of 2500 give 10000, and is
            // formatted once for all row descriptions.
            val totalSum = graphBnpl.payments.sumOf { it.amount }
            val formattedTotalSum = AmountFormatter.format(totalSum)

            graphBnpl.payments.forEachIndexed { index, payment ->
                val description = (viewModel.stateHolder as CheckoutStateHolder).let {
                    // Only the first row of a six-part plan gets the commission-style description;
                    // other rows show the total and their due date.
                    if (it.payStrategyState.value is BnplMethod.SixPartPayment && index == 0) {
                        val commission = it.selectedCardIndex
                        // A nonzero value is divided by 100 for the commission argument, e.g. 1500
                        // gives 15; zero picks the pattern without commission.
                        if (commission != 0) {
                            ResourceText(
                                R.string.spay_currency_pattern_with_commission_from_total,
                                listOf(formattedTotalSum, "₽", commission / 100, "₽")
                            )
                        } else {
                            ResourceText(
                                R.string.spay_currency_pattern_with_empty_commission_from_total,
                                listOf(formattedTotalSum, "₽")
                            )
                        }
                    } else {
                        ResourceText(
                            R.string.spay_currency_pattern_from_total,
                            listOf(formattedTotalSum, "₽", payment.date)
                        )
                    }
                }
                listItems.add(
                    BnplPaymentRow(
                        sum = AmountFormatter.format(payment.amount, currency),
                        fromTotalDescription = description
                    )
                )
            }
            viewModel.paymentItemsFlow.value = listItems
            // This static flag is shared by every button view and is not reset by this collector.
            if (viewModel.payMethod is BnplMethod.SixPartPayment) {
                BnplButtonCompositeView.isSixPartPaymentSelected = true
            }
            // Loading is cleared only in this branch; both other branches set it to true.
            viewModel.setLoading(false)
            // The enabled button shows the payment count and the first installment amount.
            BnplButtonData(
                numOfPayments = graphBnpl.payments.size.toString(),
                payment = graphBnpl.payments[0].amount,
                isButtonEnable = true,
                bnplButton = bnplModel?.buttonBnpl
            )
        } else if (graphBnpl?.count != null && graphBnpl.payments != null &&
            !viewModel.featuresHandler.isEnabled(FeatureFlag.BNPL, ChangeInitiator.BY_USER) &&
            !viewModel.stateHelper.isActive
        ) {
            // The same availability event as above, but the user sees plain pay text and one
            // order-amount row.
            viewModel.analytics.send(
                AnalyticMetric(
                    PaymentEventName.LC_PAY_BNPL_AVAILABLE,
                    ScreenName.PAY_VIEW,
                    EventType.LC
                )
            )
            viewModel.helperTextFlow.value =
                ResourceText(R.string.spay_pay_text, emptyList())
            val listItems = mutableListOf<PaymentAmountItem>()
            val listCards = viewModel.cardList.value
            // A missing order amount defaults to 0L, which is also written to the token flow.
            val amount = listCards?.orderInfo?.orderAmount?.amount ?: 0L
            (stateHolder as CheckoutStateHolder).tokenFlow.value = amount
            listItems.add(
                PaymentAmountItem(
                    amount = AmountFormatter.format(amount, currency),
                    paymentAmount = amount
                )
            )
            viewModel.paymentItemsFlow.value = listItems
            viewModel.setLoading(true)
            BnplButtonData(isButtonEnable = false, bnplButton = bnplModel?.buttonBnpl)
        } else {
            // Reached for a null response, missing count or payments, or an active state helper.
            viewModel.analytics.send(
                AnalyticMetric(
                    PaymentEventName.LC_PAY_BNPL_UNAVAILABLE,
                    ScreenName.PAY_VIEW,
                    EventType.LC
                )
            )
            val listItems = mutableListOf<PaymentAmountItem>()
            val listCards = viewModel.cardList.value
            val amount = listCards?.orderInfo?.orderAmount?.amount ?: 0L
            (stateHolder as CheckoutStateHolder).tokenFlow.value = amount
            val merchantInfo =
                stateHolder.merchantInfoState.value
            // A null merchant info counts as not needing binding, so only a zero amount with
            // binding required shows the enable prompt.
            if (amount != 0L || merchantInfo?.bindingIsNeeded != true) {
                viewModel.helperTextFlow.value = ResourceText(R.string.spay_pay_text, emptyList())
                listItems.add(
                    PaymentAmountItem(
                        amount = AmountFormatter.format(amount, currency),
                        paymentAmount = amount
                    )
                )
            } else {
                viewModel.helperTextFlow.value =
                    ResourceText(
                        R.string.spay_enable_text,
                        emptyList()
                    )
                // An unloaded config throws ConfigNotLoadedException out of emit, and nothing is
                // forwarded downstream.
                listItems.add(
                    PaymentAmountItem(
                        amount = PlainText(
                            ((configHolder as SdkConfigLoader).config
                                ?: throw ConfigNotLoadedException).localization.enableSPay
                        ),
                        paymentAmount = 0L
                    )
                )
            }
            viewModel.paymentItemsFlow.value = listItems
            viewModel.setLoading(true)
            BnplButtonData()
        }
        // Exactly one BnplButtonData is forwarded, after the view-model updates.
        downstream.emit(newValue)
    }
}
