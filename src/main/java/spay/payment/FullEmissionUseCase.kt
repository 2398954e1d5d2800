package spay.payment

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

/** Opens the payment: asks the server for the session and the user's cards, then shows the card list. */
internal class FullEmissionUseCase(
    private val sPayRepository: SPayRepository,
    private val sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: SPaySdkReducer,
) {
    suspend operator fun invoke() {
        val merchant = sPayDataContract.merchantData ?: throw MerchantDataMissing
        val session = sPayRepository.sessionId(
            SessionIdRequestBody(merchant.merchantLogin, merchant.orderId, merchant.appPackage)
        )
        if (session is ContentResponse.Failure) return sPaySdkReducer.dispatch(OrderLoadFailed(session.error))

        val cards = sPayRepository.listOfCards(
            ListOfCardsRequestBody(sPayDataContract.sdkSessionId, merchant.merchantLogin, false, merchant.orderId)
        )
        sPaySdkReducer.dispatch(
            when (cards) {
                is ContentResponse.Failure -> OrderLoadFailed(cards.error)
                is ContentResponse.Success -> OpenCardList(OrderScreenMode.ALL_CARDS)
            }
        )
    }
}

/** The session or the cards could not be loaded. */
internal data class OrderLoadFailed(val error: ErrorEntity) : SdkAction()
