/*
 * Builds a pay-online request from the view model's merchant data, current session and checkout
 * store, plus the chosen tool, bank options and save-card flag. It then sends the request with the
 * merchant authorization through the view model's processor on the IO dispatcher.
 */
package spay.payment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PayOnlineTask(
    private val viewModel: PayOnlineViewModel,
    private val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    private val bankOptions: BankOptions?,
    private val saveCard: Boolean,
) {
    suspend fun run() {
        val merchant = viewModel.merchantData()
        val processor = viewModel.processor
        val authorization = merchant.authorization
        // Throws if the flow's current value is not a SessionIdResponseBody, null included.
        val sessionId = (viewModel.sessionFlow.asStateFlow().value as SessionIdResponseBody).sessionId
        val dataStore = viewModel.dataStore as CheckoutStateHolder
        val pendingSessionId = dataStore.pendingSessionId
        val paymentId = tool.paymentId
        val orderId = merchant.orderId
        val merchantLogin = merchant.merchantLogin
        val fraudInfo = dataStore.fraudInfo
        // A null bankOptions leaves both bnpl and bankIndex null in the body.
        val enabled = bankOptions?.enabled
        val index = bankOptions?.index

        // The flow's sessionId goes into state, while the body's sessionId takes the stored
        // pendingSessionId.
        val body = PayOnlineRequestBody(
            state = sessionId,
            merchantLogin = merchantLogin,
            sessionId = pendingSessionId,
            paymentToolId = paymentId,
            orderId = orderId,
            createToken = saveCard,
            fraudInfo = fraudInfo,
            bnpl = enabled,
            bankIndex = index,
        )

        processor.process(AuthorizedRequest(authorization, body), Dispatchers.IO)
    }
}
