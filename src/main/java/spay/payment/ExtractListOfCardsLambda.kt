/*
 * Maps an order screen response to its cards body, and a null response gives null.
 */
package spay.payment

import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class ExtractListOfCardsLambda : suspend (OrderScreenDataResponse?) -> Any? {

    override suspend fun invoke(data: OrderScreenDataResponse?): Any? = data?.listOfCardsResponseBody
}
