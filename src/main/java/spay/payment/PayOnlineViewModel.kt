package spay.payment

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.SessionIdResponseBody

/** The card payment's view model: the session, the merchant and the processor that pays. */
class PayOnlineViewModel internal constructor(
    internal val dataStore: SPayDataContract,
    internal val processor: PayOnlineProcessor,
) : ViewModel() {
    val sessionFlow = MutableStateFlow((dataStore as CheckoutStateHolder).sessionIdResponse)

    internal fun merchantData(): MerchantData = dataStore.merchantData ?: throw MerchantDataMissing
}

/** Pays online: the reducer follows the payment from its start to the server's answer. */
class PayOnlineProcessor internal constructor(
    private val sPayRepository: SPayRepository,
    private val sPaySdkReducer: SPaySdkReducer,
) {
    internal suspend fun process(request: AuthorizedRequest, dispatcher: CoroutineDispatcher) {
        sPaySdkReducer.dispatch(PayStarted)
        sPaySdkReducer.dispatch(PayResult(withContext(dispatcher) { sPayRepository.payOnline(request.body) }))
    }
}

/** A payment request with the merchant's [authorization]. */
internal data class AuthorizedRequest(val authorization: String, val body: PayOnlineRequestBody)

/** The bank chosen for the payment, and whether it pays in parts. */
data class BankOptions(val enabled: Boolean?, val index: Int?)
