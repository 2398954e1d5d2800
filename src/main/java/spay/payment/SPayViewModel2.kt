package spay.payment

import androidx.lifecycle.ViewModel

/** A view model of the SDK's screens over the payment server's repository and the flow's reducer. */
internal class SPayViewModel2(
    val repository: PaymentRepository,
    val walletDependency: WalletDependency,
) : ViewModel()
