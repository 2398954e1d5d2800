package spay.payment

import androidx.lifecycle.ViewModel

/** The SDK's view model over the payment server's repository and the flow's reducer. */
internal class SdkViewModel(
    val repository: PaymentRepository,
    val walletDependency: WalletDependency,
) : ViewModel()
