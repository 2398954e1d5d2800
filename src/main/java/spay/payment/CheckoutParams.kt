package spay.payment

import spay.sdk.domain.model.request.PaymentOrderRequestBody

/** What a checkout asks the payment server for: its payment order. */
internal class CheckoutParams(val request: PaymentOrderRequestBody)
