/*
 * Holds the latest order screen response; extract returns its card list, or null when no response
 * is set.
 */
package spay.payment

import spay.sdk.domain.model.response.OrderScreenDataResponse

public class OrderCardsExtractor {

    private var response: OrderScreenDataResponse? = null

    public fun setResponse(response: OrderScreenDataResponse?) {
        this.response = response
    }

    public fun extract() = response?.listOfCardsResponseBody
}
