/*
 * Produces the merchant name text from a cards response. It gives an empty-string resource when
 * the presenter hides the name, otherwise UiText from the name, which is empty when absent.
 */
package spay.payment

import ru.evtatia.sdk.kassa.payments.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class LoadMerchantNameAction(
    private val presenter: CardListPresenter,
) : suspend (ListOfCardsResponseBody) -> Any {

    override suspend fun invoke(body: ListOfCardsResponseBody): Any {
        if (presenter.shouldHideMerchantName()) {
            return ResourceText(R.string.spay_empty_string, emptyList())
        }
        val merchantName = body.merchantInfo?.merchantName ?: ""
        return UiTextFactory.fromString(merchantName, "text", merchantName)
    }
}
