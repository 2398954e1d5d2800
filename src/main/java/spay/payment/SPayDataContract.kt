package spay.payment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.ContentResponse

/** The SDK session's shared payment data (session, cards, order, chosen card). */
internal interface SPayDataContract

internal val SPayDataContract.sdkSessionId: String
    get() = (this as CheckoutStateHolder).getSessionId

internal val SPayDataContract.merchantData: MerchantData?
    get() = (this as CheckoutStateHolder).merchantData

internal val SPayDataContract.payStrategyState: StateFlow<PayStrategy>
    get() = (this as CheckoutStateHolder).payStrategyState

internal val SPayDataContract.selectedCardIdFlow: MutableStateFlow<String>
    get() = (this as CheckoutStateHolder).tempPickCardId

internal val SPayDataContract.errorFlow: MutableStateFlow<ContentResponse.Error?>
    get() = (this as CheckoutStateHolder).errorFlow
