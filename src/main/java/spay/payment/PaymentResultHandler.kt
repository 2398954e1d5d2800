package spay.payment

import android.content.Context

/** Receives the payment's results. */
internal fun interface PaymentResultHandler<T> {
    fun onResult(result: T, context: Context)
}
