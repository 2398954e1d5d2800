/*
 * Exposes the session's shared payment data through extension properties on an interface that
 * declares no members. Each property casts the receiver to CheckoutStateHolder and reads the
 * matching member, so an implementation that is not a CheckoutStateHolder throws
 * ClassCastException on first access.
 */
package spay.payment

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.OrderScreenDataResponse

/** The SDK session's shared payment data (session, cards, order, chosen card). */
internal interface SPayDataContract

/**
 * Reads the holder's session id again on each access; nothing is cached here.
 */
internal val SPayDataContract.sdkSessionId: String
    get() = (this as CheckoutStateHolder).getSessionId

internal val SPayDataContract.merchantData: MerchantData?
    get() = (this as CheckoutStateHolder).merchantData

/**
 * Read-only view; payStrategyFlow below gives a writable flow of PayStrategy.
 */
internal val SPayDataContract.payStrategyState: StateFlow<PayStrategy>
    get() = (this as CheckoutStateHolder).payStrategyState

internal val SPayDataContract.selectedCardIdFlow: MutableStateFlow<String>
    get() = (this as CheckoutStateHolder).tempPickCardId

internal val SPayDataContract.errorFlow: MutableStateFlow<ContentResponse.Error?>
    get() = (this as CheckoutStateHolder).errorFlow

internal val SPayDataContract.orderScreenState: StateFlow<OrderScreenDataResponse?>
    get() = (this as CheckoutStateHolder).orderScreenState

internal val SPayDataContract.tokenFlow: MutableStateFlow<Long?>
    get() = (this as CheckoutStateHolder).tokenFlow

internal val SPayDataContract.payStrategyFlow: MutableStateFlow<PayStrategy>
    get() = (this as CheckoutStateHolder).payStrategyFlow

internal val SPayDataContract.bankUrls: MutableSharedFlow<Unit>
    get() = (this as CheckoutStateHolder).bankUrls

internal suspend fun SPayDataContract.checkSbpStatus() = (this as CheckoutStateHolder).checkSbpStatus()

internal typealias SPayDataStore = CheckoutStateHolder

/**
 * SPayDataStore is the holder type itself, so this property needs no cast.
 */
internal val SPayDataStore.bnplAmount: Long
    get() = getBnplAmount
