/*
 * Walks the optional chain from an order-screen response down to the order amount's currency,
 * returning null as soon as any link is missing. Nothing is cached, so each call reads the
 * response again.
 */
package spay.payment

import spay.sdk.domain.model.response.OrderScreenDataResponse

/**
 * Reads currency from response?.listOfCardsResponseBody?.orderInfo?.orderAmount?.currency.
 */
internal class OrderCurrencyLambda(private val response: OrderScreenDataResponse?) {
    fun currency(): String? {
        val listOfCardsResponseBody = response?.listOfCardsResponseBody
        val orderInfo = listOfCardsResponseBody?.orderInfo
        val orderAmount = orderInfo?.orderAmount
        return orderAmount?.currency
    }
}
